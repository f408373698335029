package com.bravevan.bomberblack;

import android.util.Log;

/**
 * Game analytics: send() records the event named in eventName.
 */
public class Tracker {
    public static String eventName = "";

    public static void send() {
        Log.i("Tracker", eventName);
    }
}
