// Stand-in for Google Play Games' Room: the local player and the stand-in opponent.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;
import java.util.Arrays;

public class Room {
    public static final String LOCAL_ID = "p_1";
    public static final String OPPONENT_ID = "p_2";
    private final String roomId;
    private final String localName;
    private final String opponentName;

    public Room(String roomId, String localName, String opponentName) {
        this.roomId = roomId;
        this.localName = localName;
        this.opponentName = opponentName;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<String> getParticipantIds() {
        return new ArrayList<>(Arrays.asList(LOCAL_ID, OPPONENT_ID));
    }

    public String getParticipantDisplayName(String participantId) {
        return LOCAL_ID.equals(participantId) ? localName : opponentName;
    }
}
