// Stand-in for Play Games' OnRealTimeMessageReceivedListener under the short name the cricket game overrides (a): the same listener.
package com.google.android.gms.games.multiplayer.realtime;

public abstract class RealTimeMessageReceivedListener implements OnRealTimeMessageReceivedListener {
    /** onRealTimeMessageReceived. */
    public abstract void a(RealTimeMessage message);

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        a(message);
    }
}
