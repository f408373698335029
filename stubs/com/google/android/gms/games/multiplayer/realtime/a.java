// Stand-in for Play Games' OnRealTimeMessageReceivedListener (obfuscated name realtime.a).
package com.google.android.gms.games.multiplayer.realtime;

public interface a {
    void a(b message);
}
