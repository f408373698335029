// Stand-in for Play Games' Participant: one player in a room.
package com.google.android.gms.games.multiplayer;

public class Participant {
    public static final int STATUS_JOINED = 2;
    final String participantId;
    final String displayName;
    final String playerId;

    public Participant(String participantId, String displayName, String playerId) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.playerId = playerId;
    }

    /** getStatus. */
    public int b() {
        return STATUS_JOINED;
    }

    /** getDisplayName. */
    public String f() {
        return displayName;
    }

    /** getParticipantId. */
    public String i() {
        return participantId;
    }

    public String playerId() {
        return playerId;
    }
}
