// Stand-in for the Facebook SDK's AccessTokenTracker: the token never changes here, so it is never called back.
package com.facebook;

public abstract class AccessTokenTracker {
    boolean tracking = true;

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken currentToken);

    /** stopTracking. */
    public void b() {
        tracking = false;
    }
}
