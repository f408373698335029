// Stand-in for Play services' Task: already complete when handed out, so each listener is told at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    final T result;
    final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    /** getResult, throwing the failure when it is of the given type. */
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception != null && type.isInstance(exception)) throw type.cast(exception);
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    /** isSuccessful. */
    public boolean a() {
        return exception == null;
    }

    /** getResult. */
    public T c() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    /** getException. */
    public Exception d() {
        return exception;
    }
}
