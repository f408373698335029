// Stand-in for Google Sign-In: nobody is signed in until the sign-in Intent's result comes back; then the local player is.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account of a finished sign-in: a result with data signs the local player in; none is a cancelled sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return Task.forException(new ApiException(12501, "sign-in cancelled"));
        account = new GoogleSignInAccount("local_player", "You");
        return Task.forResult(account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }
}
