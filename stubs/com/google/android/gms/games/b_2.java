// Stand-in for Play Games' AnnotatedData (obfuscated name games.b_2).
package com.google.android.gms.games;

public class b_2<T> {
    final T data;

    public b_2(T data) {
        this.data = data;
    }

    /** get. */
    public T a() {
        return data;
    }
}
