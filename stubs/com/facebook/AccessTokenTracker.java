// Stand-in for the Facebook SDK's AccessTokenTracker, under its clear name: nobody logs in here, so the token never changes.
package com.facebook;

public abstract class AccessTokenTracker {
    boolean tracking = true;

    /** onCurrentAccessTokenChanged. */
    protected abstract void a(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /** stopTracking. */
    public void b() {
        tracking = false;
    }
}
