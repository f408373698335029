// Stand-in for the Facebook SDK's ShareDialog: there is no Facebook app, so it can never show.
package com.facebook.share.widget;

import android.app.Activity;

public class ShareDialog {
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    /** Shows nothing: canShow is false for every content. */
    public static void show(Activity activity, Object content) {
    }
}
