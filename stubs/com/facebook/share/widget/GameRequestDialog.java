// Stand-in for the Facebook SDK's GameRequestDialog, under its clear name: like share.c.a, it cannot show and says so to its callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.f;
import com.facebook.h;
import com.facebook.k;
import com.facebook.share.c.a;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog extends a {
    public GameRequestDialog(Activity activity) {
        super(activity);
    }

    public void registerCallback(f callbackManager, final FacebookCallback<Result> callback) {
        a(callbackManager, new h<a.a_2>() {
            public void a() {
                callback.onCancel();
            }

            public void a(k error) {
                callback.onError(new FacebookException(error.getMessage()));
            }

            public void a(a.a_2 result) {
                callback.onSuccess((Result) result);
            }
        });
    }

    /** show: the dialog cannot show, as with share.c.a. */
    public void a(GameRequestContent content) {
        a((com.facebook.share.b.c) null);
    }

    public static class Result extends a.a_2 {
        public String getRequestId() {
            return a();
        }

        public List<String> getRequestRecipients() {
            return b();
        }
    }
}
