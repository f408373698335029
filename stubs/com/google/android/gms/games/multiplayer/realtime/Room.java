// Stand-in for Google Play Games' Room: its id and the ids of the players in it.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;

public class Room {
    private final String roomId;
    private final ArrayList<String> participantIds;

    public Room(String roomId, ArrayList<String> participantIds) {
        this.roomId = roomId;
        this.participantIds = participantIds;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<String> getParticipantIds() {
        return participantIds;
    }
}
