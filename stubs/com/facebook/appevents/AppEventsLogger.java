// Stand-in for the Facebook SDK's AppEventsLogger, under its clear name: it hands the events to the obfuscated-name stand-in (a.g), which queues them until a flush.
package com.facebook.appevents;

import android.content.Context;

import com.facebook.a.g;

public class AppEventsLogger {
    final g logger;

    AppEventsLogger(g logger) {
        this.logger = logger;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(g.a(context));
    }

    public void logEvent(String eventName) {
        logger.a(eventName);
    }

    public void flush() {
        logger.b();
    }
}
