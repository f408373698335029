// Stand-in for Google Play services' OnSuccessListener (its callback under the clear or the one-letter name).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    default void onSuccess(TResult result) {
        a(result);
    }

    default void a(TResult result) {
        onSuccess(result);
    }
}
