// Stand-in for the Facebook SDK's AccessToken (obfuscated name a_2): nobody logs in here, so there is no current token.
package com.facebook;

public class a_2 {
    static a_2 current;
    long expires;

    /** The current token, or null while logged out. */
    public static a_2 a() {
        return current;
    }

    /** isExpired. */
    public boolean n() {
        return System.currentTimeMillis() >= expires;
    }
}
