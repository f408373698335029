// Stand-in for the Facebook SDK's CallbackManager: no Facebook activity is ever started here, so no result is one of its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** True when the result belonged to a Facebook request. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
