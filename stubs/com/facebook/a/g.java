// Stand-in for Facebook's AppEventsLogger: a(Context) a logger, a(name) log an event, b() flush.
// The events are kept in memory; nothing is sent anywhere.
package com.facebook.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class g {
    public static final List<String> LOGGED = new ArrayList<>();

    public static g a(Context context) {
        return new g();
    }

    public void a(String eventName) {
        LOGGED.add(eventName);
    }

    public void b() {
    }
}
