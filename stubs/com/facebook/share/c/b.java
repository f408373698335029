// Stand-in for the Facebook SDK's ShareDialog (obfuscated name share.c.b): without the Facebook app no dialog can show.
package com.facebook.share.c;

import android.app.Activity;

import com.facebook.share.b.g;

public class b {
    /** canShow. */
    public static boolean a(Class<?> contentType) {
        return false;
    }

    /** show: nothing can show, so nothing is shared. */
    public static void a(Activity activity, g content) {
    }
}
