// Stand-in for Google Play services' GoogleSignInClient: the sign-in Intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Signs in again without a screen: only a player signed in earlier and not signed out. */
    public Task<GoogleSignInAccount> silentSignIn() {
        return new Task<GoogleSignInAccount>(GoogleSignIn.signedIn,
                GoogleSignIn.signedIn == null ? new Exception("sign-in required") : null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return new Task<Void>(null, null);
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
