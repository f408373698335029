// Stand-in for Google Play services' Task: a task that is already complete, with a result or a failure.
package com.google.android.gms.tasks;

/**
 * Holds a fixed result or failure and calls listeners at once on the calling thread, where Play
 * services posts them to the main thread.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Returns the stored result, null on failure, where Play services throws
     * RuntimeExecutionException.
     */
    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    /** getResult(Class): throws the failure when it is of that type. */
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (exception != null && type.isInstance(exception)) throw type.cast(exception);
        return result;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    /** addOnSuccessListener. */
    public Task<TResult> a(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    /** addOnFailureListener. */
    public Task<TResult> a(OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    /** addOnCompleteListener(Activity, listener). */
    public Task<TResult> a(android.app.Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    /** addOnCompleteListener. */
    public Task<TResult> a(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    /** isSuccessful. */
    public boolean a() {
        return isSuccessful();
    }

    /** getResult. */
    public TResult c() {
        return getResult();
    }

    /** getException. */
    public Exception d() {
        return getException();
    }

    public Task<TResult> addOnCompleteListener(android.app.Activity activity, OnCompleteListener<TResult> listener) {
        return a(activity, listener);
    }
}
