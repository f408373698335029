// Stand-in for the Facebook SDK's AccessToken: nobody logs in here, so there is no current token.
package com.facebook;

import java.util.Set;

public class AccessToken {
    static AccessToken current;
    Set<String> permissions;
    long expires;

    /** getCurrentAccessToken. */
    public static AccessToken a() {
        return current;
    }

    /** getPermissions. */
    public Set<String> g() {
        return permissions;
    }

    /** isExpired. */
    public boolean n() {
        return System.currentTimeMillis() >= expires;
    }
}
