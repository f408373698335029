// Stand-in for the Facebook SDK's AccessToken (obfuscated name a_2): nobody logs in here, so there is no current token.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
    static a_2 current;
    long expires;
    final Set<String> permissions = new HashSet<>();

    /** The current token, or null while logged out. */
    public static a_2 a() {
        return current;
    }

    /** isExpired. */
    public boolean n() {
        return System.currentTimeMillis() >= expires;
    }

    /** getPermissions. */
    public Set<String> g() {
        return permissions;
    }
}
