// Stand-in for the Facebook SDK's AccessTokenTracker (obfuscated name e): nobody logs in here, so the token never changes.
package com.facebook;

public abstract class e {
    boolean tracking = true;

    /** onCurrentAccessTokenChanged. */
    protected abstract void a(a_2 oldAccessToken, a_2 currentAccessToken);

    /** stopTracking. */
    public void b() {
        tracking = false;
    }
}
