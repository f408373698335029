// Stand-in for Play Games' RealTimeMessage: the bytes a participant sent.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
    final byte[] data;

    public RealTimeMessage(byte[] data) {
        this.data = data;
    }

    /** getMessageData. */
    public byte[] a() {
        return data;
    }
}
