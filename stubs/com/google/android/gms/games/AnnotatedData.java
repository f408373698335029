// Stand-in for Google Play Games' AnnotatedData: a loaded value.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }

    /** get. */
    public T a() {
        return get();
    }
}
