// Stand-in for Google Play services' OnCompleteListener (its callback under the clear or the one-letter name).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    default void onComplete(Task<TResult> task) {
        a(task);
    }

    default void a(Task<TResult> task) {
        onComplete(task);
    }
}
