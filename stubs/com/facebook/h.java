// Stand-in for the Facebook SDK's FacebookCallback (obfuscated name h).
package com.facebook;

public interface h<T> {
    /** onCancel. */
    void a();

    /** onError. */
    void a(k error);

    /** onSuccess. */
    void a(T result);
}
