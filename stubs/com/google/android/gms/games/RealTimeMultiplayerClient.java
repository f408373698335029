// Stand-in for Google Play Games' RealTimeMultiplayerClient: a room holds the local player and one stand-in opponent; a message sent comes back to the room's listener as the opponent's.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RealTimeMultiplayerClient {
    public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
    public static final String LOCAL_PLAYER = "p_local";
    public static final String OPPONENT = "p_opponent";
    static final Map<String, RoomConfig> rooms = new HashMap<>();
    static int roomCount;

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
        return new Task<Intent>(new Intent(ACTION_SELECT_OPPONENTS).putExtra("min", minPlayers).putExtra("max", maxPlayers), null);
    }

    public Task<Void> create(RoomConfig config) {
        Room room = open(config);
        config.getRoomUpdateCallback().onRoomCreated(0, room);
        config.getRoomUpdateCallback().onRoomConnected(0, room);
        return new Task<Void>(null, null);
    }

    public Task<Void> join(RoomConfig config) {
        Room room = open(config);
        config.getRoomUpdateCallback().onJoinedRoom(0, room);
        config.getRoomUpdateCallback().onRoomConnected(0, room);
        return new Task<Void>(null, null);
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        rooms.remove(roomId);
        config.getRoomUpdateCallback().onLeftRoom(0, roomId);
        return new Task<Void>(null, null);
    }

    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId, Object callback) {
        RoomConfig config = rooms.get(roomId);
        if (config == null) return new Task<Integer>(null, new IllegalStateException("not in room " + roomId));
        if (config.getOnMessageReceivedListener() != null)
            config.getOnMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(OPPONENT, messageData.clone()));
        return new Task<Integer>(0, null);
    }

    private Room open(RoomConfig config) {
        String roomId = "room" + (++roomCount);
        rooms.put(roomId, config);
        return new Room(roomId, new ArrayList<>(Arrays.asList(LOCAL_PLAYER, OPPONENT)));
    }

    /** To the stand-in opponent, whose listener (the room's) receives it back as the opponent's. */
    public Task<Void> sendUnreliableMessageToOthers(byte[] messageData, String roomId) {
        RoomConfig config = rooms.get(roomId);
        if (config == null) return new Task<Void>(null, new IllegalStateException("not in room " + roomId));
        if (config.getOnMessageReceivedListener() != null)
            config.getOnMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(OPPONENT, messageData.clone()));
        return new Task<Void>(null, null);
    }
}
