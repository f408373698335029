// Stand-in for the Facebook SDK's AppEventsLogger (obfuscated name a.g): events queue up and a flush empties the queue, as there is no server to send them to.
package com.facebook.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class g {
    static final List<String> queue = new ArrayList<>();

    /** newLogger. */
    public static g a(Context context) {
        return new g();
    }

    /** logEvent. */
    public void a(String eventName) {
        queue.add(eventName);
    }

    /** flush. */
    public void b() {
        queue.clear();
    }
}
