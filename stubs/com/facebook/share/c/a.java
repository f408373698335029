// Stand-in for the Facebook SDK's GameRequestDialog (obfuscated name share.c.a) and its Result (a.a_2): the dialog cannot show, and says so to its callback.
package com.facebook.share.c;

import android.app.Activity;

import com.facebook.f;
import com.facebook.h;
import com.facebook.k;
import com.facebook.share.b.c;

import java.util.List;

public class a {
    final Activity activity;
    h<a_2> callback;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** registerCallback. */
    public void a(f callbackManager, h<a_2> callback) {
        this.callback = callback;
    }

    /** registerCallback, for a caller that names the callback FacebookCallback. */
    public void a(f callbackManager, final com.facebook.FacebookCallback<a_2> callback) {
        a(callbackManager, new h<a_2>() {
            public void a() {
                callback.onCancel();
            }

            public void a(k error) {
                callback.onError(new com.facebook.FacebookException(error.getMessage()));
            }

            public void a(a_2 result) {
                callback.onSuccess(result);
            }
        });
    }

    /** show: reports to the registered callback that the dialog cannot show. */
    public void a(c content) {
        if (callback != null) callback.a(new k("GameRequestDialog cannot show without the Facebook app"));
    }

    /** GameRequestDialog.Result. */
    public static class a_2 {
        String requestId;
        List<String> recipients;

        /** getRequestId. */
        public String a() {
            return requestId;
        }

        /** getRequestRecipients. */
        public List<String> b() {
            return recipients;
        }
    }

    /** registerCallback with the manager under its clear name. */
    public void a(com.facebook.CallbackManager callbackManager, h<a_2> callback) {
        this.callback = callback;
    }
}
