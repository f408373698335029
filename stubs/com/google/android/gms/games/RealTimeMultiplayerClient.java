// Stand-in for Google Play Games' RealTimeMultiplayerClient: a room of the local player and one
// stand-in opponent; a message sent comes back to the room's listener as the opponent's.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class RealTimeMultiplayerClient {
    static final Map<String, RoomConfig> ROOMS = new HashMap<>();
    static int roomCount;
    private final GoogleSignInAccount account;

    RealTimeMultiplayerClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
                .putExtra("min_automatch_players", minPlayers).putExtra("max_automatch_players", maxPlayers));
    }

    public Task<Void> create(RoomConfig config) {
        Room room = open(config);
        config.getRoomUpdateCallback().onRoomCreated(0, room);
        config.getRoomUpdateCallback().onRoomConnected(0, room);
        return Tasks.forResult(null);
    }

    public Task<Void> join(RoomConfig config) {
        Room room = open(config);
        config.getRoomUpdateCallback().onJoinedRoom(0, room);
        config.getRoomUpdateCallback().onRoomConnected(0, room);
        return Tasks.forResult(null);
    }

    private Room open(RoomConfig config) {
        String roomId = "room" + (++roomCount);
        ROOMS.put(roomId, config);
        return new Room(roomId, account.getId(), new Participant("p_" + account.getId(), account.getDisplayName()),
                new Participant("p_opponent", "Opponent"));
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        ROOMS.remove(roomId);
        config.getRoomUpdateCallback().onLeftRoom(0, roomId);
        return Tasks.forResult(null);
    }

    public Task<Void> sendUnreliableMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        RoomConfig config = ROOMS.get(roomId);
        if (config == null) {
            return Tasks.forException(new IllegalStateException("not in room " + roomId));
        }
        config.getOnMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(recipientParticipantId, messageData.clone()));
        return Tasks.forResult(null);
    }
}
