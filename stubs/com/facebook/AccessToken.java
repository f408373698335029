// Stand-in for Facebook's access token: nobody is logged in to Facebook, so there is none.
package com.facebook;

public class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    /** isExpired, under the name the archery code calls. */
    public boolean n() {
        return true;
    }
}
