// Stand-in for the Facebook SDK's CallbackManager under its clear name: the same manager as f, which no result belongs to.
package com.facebook;

import android.content.Intent;

public class CallbackManager extends f {
    public static class Factory {
        /** create. */
        public static CallbackManager a() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return a(requestCode, resultCode, data);
    }
}
