// Stand-in for Play Games' Room: its id and participants.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
    final String roomId;
    final ArrayList<Participant> participants;

    public Room(String roomId, ArrayList<Participant> participants) {
        this.roomId = roomId;
        this.participants = participants;
    }

    /** getRoomId. */
    public String b() {
        return roomId;
    }

    /** getParticipants. */
    public ArrayList<Participant> i() {
        return new ArrayList<>(participants);
    }

    /** getParticipantId of a player. */
    public String a_(String playerId) {
        for (Participant p : participants) {
            if (p.playerId() != null && p.playerId().equals(playerId)) return p.i();
        }
        return null;
    }
}
