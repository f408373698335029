// Stand-in for the Facebook SDK's AccessToken: nobody logs in here, so there is no current token.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class AccessToken {
    static AccessToken current;
    long expires;
    final Set<String> permissions = new HashSet<>();

    /** The current token, or null while logged out. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    /** isExpired. */
    public boolean n() {
        return isExpired();
    }

    /** getPermissions. */
    public Set<String> g() {
        return permissions;
    }

    /** getCurrentAccessToken. */
    public static AccessToken a() {
        return getCurrentAccessToken();
    }
}
