// Stand-in for Google Play services' GoogleSignInClient: the sign-in Intent and sign-out.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.ApiException;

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

    /** getSignInIntent. */
    public Intent a() {
        return getSignInIntent();
    }

    /** silentSignIn: succeeds only for a player already signed in. */
    public Task<GoogleSignInAccount> b() {
        if (GoogleSignIn.signedIn == null) return Task.forException(new ApiException(4, "sign-in required"));
        return Task.forResult(GoogleSignIn.signedIn);
    }

    /** signOut. */
    public Task<Void> c() {
        return signOut();
    }
}
