// Stand-in for Google Play services' GoogleSignInAccount: the local player once signed in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String displayName;

    public GoogleSignInAccount(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
