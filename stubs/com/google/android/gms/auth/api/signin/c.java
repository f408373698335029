// Stand-in for Google Sign-In's GoogleSignInClient (obfuscated name signin.c).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.e.g;

public class c {
    c() {
    }

    /** getSignInIntent. */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** silentSignIn: succeeds only for an account already signed in (else 4, SIGN_IN_REQUIRED). */
    public g<GoogleSignInAccount> b() {
        if (GoogleSignIn.signedIn == null) return g.forException(new b(4));
        return g.forResult(GoogleSignIn.signedIn);
    }

    /** signOut. */
    public g<Void> c() {
        GoogleSignIn.signedIn = null;
        return g.forResult(null);
    }
}
