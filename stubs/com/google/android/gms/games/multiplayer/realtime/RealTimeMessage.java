// Stand-in for Google Play Games' RealTimeMessage: who sent which bytes.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * There is no reliability flag, and the bytes are returned as stored, without copying.
 */
public class RealTimeMessage {
    private final String senderParticipantId;
    private final byte[] messageData;

    public RealTimeMessage(String senderParticipantId, byte[] messageData) {
        this.senderParticipantId = senderParticipantId;
        this.messageData = messageData;
    }

    public byte[] getMessageData() {
        return messageData;
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }

    /** getMessageData. */
    public byte[] a() {
        return getMessageData();
    }
}
