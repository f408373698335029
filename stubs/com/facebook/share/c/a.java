// Stand-in for Facebook's GameRequestDialog: a(callbackManager, callback) registers the callback,
// a(content) shows the dialog, which cannot show here, so the callback gets the error.
package com.facebook.share.c;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.h;
import com.facebook.k;

import java.util.List;

public class a {
    private h<a_2> callback;

    public a(Activity activity) {
    }

    public void a(CallbackManager callbackManager, h<a_2> callback) {
        this.callback = callback;
    }

    public void a(com.facebook.share.b.c content) {
        if (callback != null)
            callback.a(new k("The game request dialog cannot show"));
    }

    /** GameRequestDialog.Result: a() the request id, b() the recipients. */
    public static class a_2 {
        private final String requestId;
        private final List<String> recipients;

        public a_2(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String a() {
            return requestId;
        }

        public List<String> b() {
            return recipients;
        }
    }
}
