// Stand-in for the Facebook SDK's GameRequestDialog and its Result: the dialog cannot show, and says so to its callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
    final Activity activity;
    FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    /** Reports to the registered callback that the dialog cannot show. */
    public void show(GameRequestContent content) {
        if (callback != null) callback.onError(new FacebookException("GameRequestDialog cannot show without the Facebook app"));
    }

    public static class Result {
        String requestId;
        List<String> recipients;

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
