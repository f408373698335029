// Stand-in for Google Play Games' Room: its id and the ids of the players in it.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.m;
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

    /** The room's creator: the first player in it. */
    public String getCreatorId() {
        return participantIds.get(0);
    }

    /** The participant id of a player in the room: the local player is the room's own player. */
    public String getParticipantId(String playerId) {
        return m.LOCAL.b().equals(playerId) ? RealTimeMultiplayerClient.LOCAL_PLAYER : null;
    }

    public Participant getParticipant(String participantId) {
        return new Participant(participantId, RealTimeMultiplayerClient.OPPONENT.equals(participantId) ? "Opponent" : "Player");
    }

    /** getParticipants. */
    public ArrayList<Participant> i() {
        ArrayList<Participant> participants = new ArrayList<>();
        for (String id : participantIds) participants.add(getParticipant(id));
        return participants;
    }

    /** getRoomId. */
    public String b() {
        return getRoomId();
    }

    /** getParticipantId of a player. */
    public String a_(String playerId) {
        return getParticipantId(playerId);
    }
}
