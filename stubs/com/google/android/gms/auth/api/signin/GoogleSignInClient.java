// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in Intent, silent sign-in and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    /** getSignInIntent. */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** silentSignIn: succeeds only for a player already signed in. */
    public Task<GoogleSignInAccount> b() {
        if (GoogleSignIn.account == null) return Task.forException(new ApiException(4, "sign-in required"));
        return Task.forResult(GoogleSignIn.account);
    }

    /** signOut. */
    public Task<Void> c() {
        GoogleSignIn.account = null;
        return Task.forResult(null);
    }
}
