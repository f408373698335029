// Stand-in for Google Sign-In's GoogleSignInOptions: only the games sign-in option is used.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_GAMES_SIGN_IN. */
    public static final GoogleSignInOptions g = new GoogleSignInOptions();
}
