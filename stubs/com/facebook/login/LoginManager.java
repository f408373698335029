// Stand-in for the Facebook SDK's LoginManager, under its clear name: there is no Facebook app to log in with, so the player stays logged out.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

public class LoginManager {
    static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** No login screen can open, so no token comes back. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }

    /** Nobody is ever logged in, so there is nothing to clear. */
    public void logOut() {
    }
}
