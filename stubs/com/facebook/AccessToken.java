// Stand-in for the Facebook SDK's AccessToken: nobody logs in here, so there is no current token.
package com.facebook;

public class AccessToken {
    static AccessToken current;
    long expires;

    /** The current token, or null while logged out. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
