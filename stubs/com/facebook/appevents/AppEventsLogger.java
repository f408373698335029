// Stand-in for the Facebook SDK's AppEventsLogger: events queue up and a flush empties the queue, as there is no server to send them to.
package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    static final List<String> queue = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        queue.add(eventName);
    }

    public void flush() {
        queue.clear();
    }
}
