// Stand-in for the Facebook SDK's AppEventsLogger: events are kept in memory until flushed, and a flush has nowhere to send them.
package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    final List<String> pending = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        pending.add(eventName);
    }

    public void flush() {
        pending.clear();
    }
}
