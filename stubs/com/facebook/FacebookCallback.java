// Stand-in for the Facebook SDK's FacebookCallback, under its clear name.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onError(FacebookException error);

    void onCancel();
}
