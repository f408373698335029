// Stand-in for the Facebook SDK's CallbackManager (obfuscated name f): no Facebook activity is ever started, so no result is its to handle.
package com.facebook;

import android.content.Intent;

public class f {
    /** CallbackManager.Factory. */
    public static class a {
        public static f a() {
            return new f();
        }
    }

    /** onActivityResult: true only for a result it handled. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
