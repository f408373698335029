// Stand-in for Google Play services' Task (obfuscated name e.g): already complete, so listeners run at once.
package com.google.android.gms.e;

import android.app.Activity;

public class g<T> {
    final T result;
    final Exception exception;

    g(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Tasks.forResult. */
    public static <T> g<T> forResult(T result) {
        return new g<>(result, null);
    }

    /** Tasks.forException. */
    public static <T> g<T> forException(Exception exception) {
        return new g<>(null, exception);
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

    /** getResult(Class): throws the failure when it is of that type. */
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (exception != null && type.isInstance(exception)) throw type.cast(exception);
        return c();
    }

    /** addOnCompleteListener(Activity, listener). */
    public g<T> a(Activity activity, c<T> listener) {
        listener.a(this);
        return this;
    }

    /** addOnCompleteListener. */
    public g<T> a(c<T> listener) {
        listener.a(this);
        return this;
    }

    /** addOnSuccessListener. */
    public g<T> a(e<? super T> listener) {
        if (exception == null) listener.a(result);
        return this;
    }

    /** addOnFailureListener. */
    public g<T> a(d listener) {
        if (exception != null) listener.a(exception);
        return this;
    }
}
