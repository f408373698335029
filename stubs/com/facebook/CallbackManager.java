// Stand-in for the Facebook SDK's CallbackManager: no Facebook activity is ever started, so no result is its to handle.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** True only for a result it handled. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
