// Stand-in for Google Play Games' AnnotatedData: a loaded value, never stale.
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
