// Stand-in for Google Play Games' RealTimeMultiplayerClient: a room holds the local player and one stand-in opponent; a message sent comes back to the room's listener as the opponent's.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Rooms are kept in a static map shared by every instance, with ids from a counter (room1, room2,
 * ...), and each room holds only the local player and a fixed opponent. Nothing goes over a
 * network: a message sent to a room goes straight to that room's own listener, marked as the
 * opponent's.
 */
public class RealTimeMultiplayerClient {
    public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
    public static final String LOCAL_PLAYER = "p_local";
    public static final String OPPONENT = "p_opponent";
    static final Map<String, RoomConfig> rooms = new HashMap<>();
    static int roomCount;
    static boolean delivering;

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
        return new Task<Intent>(new Intent(ACTION_SELECT_OPPONENTS).putExtra("min", minPlayers).putExtra("max", maxPlayers), null);
    }

    public Task<Void> create(RoomConfig config) {
        Room room = open(config);
        // The real client reports creation and connection later, as the server answers. Here every
        // callback runs before create returns, always with status 0.
        config.getRoomUpdateCallback().onRoomCreated(0, room);
        if (config.getRoomStatusUpdateCallback() != null) config.getRoomStatusUpdateCallback().c(room);
        config.getRoomUpdateCallback().onRoomConnected(0, room);
        return new Task<Void>(null, null);
    }

    public Task<Void> join(RoomConfig config) {
        Room room = open(config);
        config.getRoomUpdateCallback().onJoinedRoom(0, room);
        if (config.getRoomStatusUpdateCallback() != null) config.getRoomStatusUpdateCallback().c(room);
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
        // A reply sent from inside the listener goes to the opponent, who does not answer it, so an
        // exchange that answers every message (an echo always ties) ends.
        if (config.getOnMessageReceivedListener() != null && !delivering) {
            delivering = true;
            try {
                config.getOnMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(OPPONENT, messageData.clone()));
            } finally {
                delivering = false;
            }
        }
        // The real client returns a token for the sent message. This stub always returns 0 and
        // ignores both the recipient and the callback.
        return new Task<Integer>(0, null);
    }

    public Task<Intent> getWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return new Task<Intent>(new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM").putExtra("room", room.getRoomId()), null);
    }

    /** create. */
    public Task<Void> a(RoomConfig config) {
        return create(config);
    }

    /** join. */
    public Task<Void> b(RoomConfig config) {
        return join(config);
    }

    /** leave: like the real client, it calls back later, on the main thread (a room whose config is gone is only dropped). */
    public Task<Void> a(final RoomConfig config, final String roomId) {
        rooms.remove(roomId);
        if (config != null)
            new Handler(Looper.getMainLooper()).post(() -> config.getRoomUpdateCallback().onLeftRoom(0, roomId));
        return new Task<Void>(null, null);
    }

    /** getWaitingRoomIntent. */
    public Task<Intent> a(Room room, int minParticipantsToStart) {
        return getWaitingRoomIntent(room, minParticipantsToStart);
    }

    /** getSelectOpponentsIntent. */
    public Task<Intent> a(int minPlayers, int maxPlayers) {
        return getSelectOpponentsIntent(minPlayers, maxPlayers);
    }

    /** sendUnreliableMessage: delivered like a reliable one. */
    public Task<Integer> a(byte[] messageData, String roomId, String recipientParticipantId) {
        return sendReliableMessage(messageData, roomId, recipientParticipantId, null);
    }

    /** sendReliableMessage. */
    public Task<Integer> a(byte[] messageData, String roomId, String recipientParticipantId, Object callback) {
        return sendReliableMessage(messageData, roomId, recipientParticipantId, callback);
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

    public Task<Integer> sendUnreliableMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        return a(messageData, roomId, recipientParticipantId);
    }
}
