// Stand-in for Google Play services' OnFailureListener (its callback under the clear or the one-letter name).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    default void onFailure(Exception e) {
        a(e);
    }

    default void a(Exception e) {
        onFailure(e);
    }
}
