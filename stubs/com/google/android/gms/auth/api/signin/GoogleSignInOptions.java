// Stand-in for Google Sign-In's GoogleSignInOptions (g is DEFAULT_GAMES_SIGN_IN under its obfuscated name).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();
    public static final GoogleSignInOptions g = DEFAULT_GAMES_SIGN_IN;
}
