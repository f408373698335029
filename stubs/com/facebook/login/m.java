// Stand-in for the Facebook SDK's LoginManager (obfuscated name m): there is no Facebook app to log in with, so the player stays logged out.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

public class m {
    static final m instance = new m();

    /** getInstance. */
    public static m a() {
        return instance;
    }

    /** logInWithReadPermissions: no login screen can open, so no token comes back. */
    public void a(Activity activity, Collection<String> permissions) {
    }

    /** logOut: nobody is ever logged in, so there is nothing to clear. */
    public void b() {
    }
}
