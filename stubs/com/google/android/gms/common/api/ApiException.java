// Stand-in for Play services' ApiException: a failed call with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /** getStatusCode. */
    public int a() {
        return statusCode;
    }
}
