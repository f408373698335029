// Stand-in for Play Games' RealTimeMessage (obfuscated name realtime.b).
package com.google.android.gms.games.multiplayer.realtime;

public class b {
    final byte[] data;
    final String senderId;

    public b(byte[] data, String senderId) {
        this.data = data;
        this.senderId = senderId;
    }

    /** getMessageData. */
    public byte[] a() {
        return data;
    }

    /** getSenderParticipantId. */
    public String b() {
        return senderId;
    }
}
