// Stand-in for Google Play Games' OnRealTimeMessageReceivedListener (its callback under the clear or the one-letter name).
package com.google.android.gms.games.multiplayer.realtime;

public interface OnRealTimeMessageReceivedListener {
    default void onRealTimeMessageReceived(RealTimeMessage message) {
        a(message);
    }

    default void a(RealTimeMessage message) {
        onRealTimeMessageReceived(message);
    }
}
