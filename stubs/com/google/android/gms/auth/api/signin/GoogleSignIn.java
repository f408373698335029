// Stand-in for Google Play services' GoogleSignIn: nobody is signed in until the sign-in Intent's result comes back.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /** The result of the sign-in Intent: its data signs in the local player; none means cancelled (12501). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return new Task<GoogleSignInAccount>(null, new com.google.android.gms.common.api.ApiException(12501));
        signedIn = new GoogleSignInAccount("Player");
        return new Task<GoogleSignInAccount>(signedIn, null);
    }
}
