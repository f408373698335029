// Stand-in for Play services' OnRealTimeMessageReceivedListener.
package com.google.android.gms.games.multiplayer.realtime;

public interface OnRealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
