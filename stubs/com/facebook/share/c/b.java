// Stand-in for Facebook's ShareDialog: a(Class) canShow, which is false here (no Facebook app),
// and a(Activity, content) show, which then does nothing.
package com.facebook.share.c;

import android.app.Activity;

public class b {
    public static boolean a(Class<?> contentType) {
        return false;
    }

    public static void a(Activity activity, com.facebook.share.b.g content) {
    }
}
