// Stand-in for Google Play services' Task: a task that is already complete, with a result or a failure.
package com.google.android.gms.tasks;

import com.google.android.gms.common.api.ApiException;

import android.app.Activity;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    /** getResult: a failure is thrown as the given type (a failed sign-in as an ApiException). */
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (exception == null) return result;
        if (type.isInstance(exception)) throw type.cast(exception);
        if (type == ApiException.class) throw type.cast(new ApiException(12501, exception.getMessage()));
        throw new IllegalStateException(exception);
    }

    /** isSuccessful. */
    public boolean a() {
        return exception == null;
    }

    /** getResult. */
    public TResult c() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    /** getException. */
    public Exception d() {
        return exception;
    }
}
