// Stand-in for Google Sign-In's GoogleSignInAccount: the local player's account once signed in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private String id;
    private String displayName;

    GoogleSignInAccount() {
    }

    GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
