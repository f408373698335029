// Stand-in for Play Games' Room (obfuscated name realtime.e).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.g;

import java.util.ArrayList;

public class e {
    final String roomId;
    final String localPlayerId;
    final ArrayList<g> participants;

    public e(String roomId, String localPlayerId, ArrayList<g> participants) {
        this.roomId = roomId;
        this.localPlayerId = localPlayerId;
        this.participants = participants;
    }

    /** getParticipants. */
    public ArrayList<g> i() {
        return participants;
    }

    /** getParticipantId(playerId): the first participant is the local player. */
    public String a_(String playerId) {
        return localPlayerId.equals(playerId) ? participants.get(0).i() : null;
    }

    /** getRoomId. */
    public String b() {
        return roomId;
    }
}
