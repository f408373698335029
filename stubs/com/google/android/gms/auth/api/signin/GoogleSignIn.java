// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn): nobody is
// signed in until the sign-in screen's result comes back; then the local player is, until sign-out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /** The sign-in screen answered: with its result data the local player is signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null)
            return Tasks.forException(new Exception("sign-in cancelled"));
        signedIn = new GoogleSignInAccount("local_player", "You");
        return Tasks.forResult(signedIn);
    }
}
