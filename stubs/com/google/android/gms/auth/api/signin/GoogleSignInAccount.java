// Stand-in for Google Sign-In's GoogleSignInAccount: the local player's account on this device.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String playerId;
    public final String displayName;

    GoogleSignInAccount(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }
}
