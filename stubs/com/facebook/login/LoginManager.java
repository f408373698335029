// Stand-in for the Facebook SDK's LoginManager: the login cannot start here, so nobody is ever logged in.
package com.facebook.login;

import android.app.Activity;

import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        throw new FacebookException("Facebook login is not available");
    }

    public void logOut() {
    }
}
