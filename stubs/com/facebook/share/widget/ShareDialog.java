// Stand-in for the Facebook SDK's ShareDialog: the Facebook app is not here, so no content can be shown.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookException;

public class ShareDialog {
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public static void show(Activity activity, Object content) {
        throw new FacebookException("Facebook share dialog cannot show");
    }
}
