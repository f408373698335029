// Stand-in for Google Sign-In's GoogleSignInAccount: the local player's account once signed in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String displayName;

    GoogleSignInAccount() {
        this("Player");
    }

    public GoogleSignInAccount(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
