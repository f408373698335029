// Stand-in for Play Games' OnRealTimeMessageReceivedListener under the short name the cricket game overrides (a): a message reaches it later, on the main thread, as over a network.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.RealTimeMultiplayerClient;

public abstract class RealTimeMessageReceivedListener implements OnRealTimeMessageReceivedListener {
    /** onRealTimeMessageReceived. */
    public abstract void a(RealTimeMessage message);

    @Override
    public void onRealTimeMessageReceived(final RealTimeMessage message) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> a(message), RealTimeMultiplayerClient.LATENCY_MS);
    }
}
