// Stand-in for the Facebook SDK's AppEventsLogger, under its clear name: the same queue as a.g (events wait there; a flush empties it).
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger extends com.facebook.a.g {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        a(eventName);
    }
}
