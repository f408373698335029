// Stand-in for Google Sign-In's GoogleSignIn (obfuscated name signin.a): nobody is signed in until the sign-in screen's result comes back.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.e.g;

public class a {
    /** getClient. */
    public static c a(Activity activity, GoogleSignInOptions options) {
        return new c();
    }

    /** getLastSignedInAccount. */
    public static GoogleSignInAccount a(Context context) {
        return GoogleSignIn.signedIn;
    }

    /** getSignedInAccountFromIntent: a result with data signs the local player in; none means cancelled (12501). */
    public static g<GoogleSignInAccount> a(Intent data) {
        if (data == null) return g.forException(new b(12501));
        GoogleSignIn.signedIn = new GoogleSignInAccount();
        return g.forResult(GoogleSignIn.signedIn);
    }
}
