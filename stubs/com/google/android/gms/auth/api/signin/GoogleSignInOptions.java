// Stand-in for Google Sign-In's GoogleSignInOptions (g = DEFAULT_GAMES_SIGN_IN).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions g = new GoogleSignInOptions();
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = g;
}
