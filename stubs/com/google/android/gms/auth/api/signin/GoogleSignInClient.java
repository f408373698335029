// Stand-in for Google Play services' GoogleSignInClient: the sign-in Intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return new Task<Void>(null, null);
    }

    /** silentSignIn: succeeds only for an account already signed in (else 4, SIGN_IN_REQUIRED). */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedIn == null) return new Task<GoogleSignInAccount>(null, new com.google.android.gms.common.api.ApiException(4));
        return new Task<GoogleSignInAccount>(GoogleSignIn.signedIn, null);
    }

    /** getSignInIntent. */
    public Intent a() {
        return getSignInIntent();
    }

    /** silentSignIn. */
    public Task<GoogleSignInAccount> b() {
        return silentSignIn();
    }

    /** signOut. */
    public Task<Void> c() {
        return signOut();
    }
}
