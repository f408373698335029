// Stand-in for Google Sign-In's GoogleSignIn: nobody is signed in until a sign-in result comes back.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** The sign-in screen's result came back: the local player is now signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (account == null) {
            account = new GoogleSignInAccount("local_player", "Player");
        }
        return Tasks.forResult(account);
    }
}
