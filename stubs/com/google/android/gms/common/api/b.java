// Stand-in for Google Play services' ApiException (obfuscated name common.api.b).
package com.google.android.gms.common.api;

public class b extends Exception {
    final int statusCode;

    public b(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    /** getStatusCode. */
    public int a() {
        return statusCode;
    }
}
