// Stand-in for the Facebook SDK's AccessToken: nobody is logged in, so there is no current token.
package com.facebook;

public class AccessToken {
    private final long expires;

    public AccessToken(long expires) {
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
