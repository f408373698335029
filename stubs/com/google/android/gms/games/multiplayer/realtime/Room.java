// Stand-in for Google Play Games' Room: its id and the ids of the players in it.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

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

    /** getParticipants: the first is the local player, the other the stand-in opponent. */
    public ArrayList<Participant> i() {
        ArrayList<Participant> participants = new ArrayList<>();
        for (int k = 0; k < participantIds.size(); k++)
            participants.add(new Participant(participantIds.get(k), k == 0 ? Player.LOCAL.c() : "Opponent", Participant.STATUS_JOINED));
        return participants;
    }

    /** getRoomId. */
    public String b() {
        return getRoomId();
    }

    /** The local player's participant id in this room (the first); null for any other player. */
    public String getParticipantId(String playerId) {
        return Player.LOCAL.b().equals(playerId) ? participantIds.get(0) : null;
    }
}
