// Stand-in for Play Games' AnnotatedData: a loaded value (never stale: the stand-in has no cache).
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }

    public boolean isStale() {
        return false;
    }
}
