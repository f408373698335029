// Stand-in for Google Play Games' Participant: a player in a room.
package com.google.android.gms.games.multiplayer;

/**
 * Every participant made here reports STATUS_JOINED, and nothing can set another status.
 */
public class Participant {
    private final String participantId;
    private final String displayName;
    public static final int STATUS_JOINED = 2;
    private int status = STATUS_JOINED;

    public Participant(String participantId, String displayName) {
        this.participantId = participantId;
        this.displayName = displayName;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** getParticipantId. */
    public String i() {
        return getParticipantId();
    }

    /** getStatus. */
    public int b() {
        return status;
    }

    /** getDisplayName. */
    public String f() {
        return getDisplayName();
    }
}
