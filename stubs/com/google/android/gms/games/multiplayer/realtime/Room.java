// Stand-in for Play services' Room: the local player (p_1) and one stand-in opponent (p_2).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
    private final String roomId;
    private final String localPlayerId;
    private final Participant local;
    private final Participant opponent;

    public Room(String roomId, String localPlayerId, String localName) {
        this.roomId = roomId;
        this.localPlayerId = localPlayerId;
        local = new Participant("p_1", localName);
        opponent = new Participant("p_2", "Opponent");
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(local.getParticipantId());
        ids.add(opponent.getParticipantId());
        return ids;
    }

    /** The participant id of a player in this room, or null. */
    public String getParticipantId(String playerId) {
        return localPlayerId.equals(playerId) ? local.getParticipantId() : null;
    }

    public Participant getParticipant(String participantId) {
        if (local.getParticipantId().equals(participantId)) return local;
        if (opponent.getParticipantId().equals(participantId)) return opponent;
        return null;
    }
}
