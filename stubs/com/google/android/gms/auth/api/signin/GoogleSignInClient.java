// Stand-in for Google Sign-In's client: the sign-in screen's Intent, sign-out and silent sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Succeeds only while a player signed in earlier has not signed out. */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedIn == null)
            return Tasks.forException(new Exception("sign-in required"));
        return Tasks.forResult(GoogleSignIn.signedIn);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return Tasks.forResult(null);
    }
}
