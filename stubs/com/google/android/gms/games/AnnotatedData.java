// Stand-in for Play Games' AnnotatedData: a loaded value.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    final T value;

    public AnnotatedData(T value) {
        this.value = value;
    }

    /** get. */
    public T a() {
        return value;
    }
}
