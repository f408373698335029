// Stand-in for Google Play Games' Room: its id and the ids of the players in it.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import com.google.android.gms.games.RealTimeMultiplayerClient;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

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

    /** getRoomId. */
    public String b() {
        return roomId;
    }

    /** getParticipants: the local player under its signed-in name, and the stand-in opponent. */
    public ArrayList<Participant> i() {
        ArrayList<Participant> people = new ArrayList<>();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        for (String id : participantIds) {
            boolean local = id.equals(RealTimeMultiplayerClient.LOCAL_PLAYER);
            people.add(new Participant(id, local && account != null ? account.getDisplayName() : "Opponent",
                    local && account != null ? account.getId() : null));
        }
        return people;
    }

    /** getParticipantId of a player. */
    public String a_(String playerId) {
        for (Participant p : i()) {
            if (p.playerId() != null && p.playerId().equals(playerId)) return p.i();
        }
        return null;
    }
}
