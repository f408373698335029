// Stand-in for Facebook's FacebookCallback: a() cancel, a(k) error, a(T) success.
package com.facebook;

public interface h<T> {
    void a();

    void a(k error);

    void a(T result);
}
