// Stand-in for Google Play Games' Room: the local player and one stand-in opponent.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
    private final String roomId;
    private final String playerId;
    private final Participant me;
    private final Participant opponent;

    public Room(String roomId, String playerId, Participant me, Participant opponent) {
        this.roomId = roomId;
        this.playerId = playerId;
        this.me = me;
        this.opponent = opponent;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(me.getParticipantId());
        ids.add(opponent.getParticipantId());
        return ids;
    }

    public Participant getParticipant(String participantId) {
        return me.getParticipantId().equals(participantId) ? me : opponent;
    }

    /** The participant id of a player id, or null for a player not in the room. */
    public String getParticipantId(String playerId) {
        return this.playerId.equals(playerId) ? me.getParticipantId() : null;
    }
}
