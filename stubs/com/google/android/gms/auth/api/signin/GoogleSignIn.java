// Stand-in for Play services' GoogleSignIn: nobody is signed in until the sign-in Intent's result comes back; then the local player is, until signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /** The sign-in activity's result has come back: the local player is signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        signedIn = new GoogleSignInAccount("local_player", "You");
        return Tasks.forResult(signedIn);
    }
}
