// Stand-in for Facebook's LoginManager: a() the instance, a(Activity, permissions) log in, b() log
// out. No Facebook app is here, so a login never completes and nobody is ever logged in.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

public class m {
    private static final m INSTANCE = new m();

    public static m a() {
        return INSTANCE;
    }

    public void a(Activity activity, Collection<String> permissions) {
    }

    public void b() {
    }
}
