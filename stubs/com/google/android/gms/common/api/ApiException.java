// Stand-in for Google Play services' ApiException, under its clear name: the obfuscated-name exception (b) with its status code.
package com.google.android.gms.common.api;

public class ApiException extends b {
    public ApiException(int statusCode) {
        super(statusCode);
    }

    public int getStatusCode() {
        return a();
    }
}
