// Stand-in for the Facebook SDK's LoginManager: there is no Facebook app to log in with, so a login never completes and the user stays logged out.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }

    public void logOut() {
    }
}
