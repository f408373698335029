// Stand-in for Play Games' real-time room: the local player and one stand-in opponent.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private final String roomId;
    private final List<Participant> participants;
    private final String localPlayerId;

    public Room(String roomId, String localPlayerId, List<Participant> participants) {
        this.roomId = roomId;
        this.localPlayerId = localPlayerId;
        this.participants = participants;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Participant p : participants)
            ids.add(p.getParticipantId());
        return ids;
    }

    /** The local player's participant id; no other player id is known to the stand-in. */
    public String getParticipantId(String playerId) {
        return playerId.equals(localPlayerId) ? participants.get(0).getParticipantId() : null;
    }

    public Participant getParticipant(String participantId) {
        for (Participant p : participants)
            if (p.getParticipantId().equals(participantId))
                return p;
        return null;
    }
}
