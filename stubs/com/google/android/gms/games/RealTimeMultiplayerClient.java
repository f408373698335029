// Stand-in for Play Games' RealTimeMultiplayerClient: a room connects the local player and one stand-in opponent through the code's own callbacks, and a message sent comes back to the room's listener as the opponent's, later, on the main thread.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RealTimeMultiplayerClient {
    /** A message takes this long to come back, as over a network. */
    public static final long LATENCY_MS = 100;
    static int roomCount;
    final Map<String, RoomConfig> rooms = new HashMap<>();
    final Handler main = new Handler(Looper.getMainLooper());
    GoogleSignInAccount account;

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
        return Task.forResult(new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
                .putExtra("min_automatch_players", minPlayers).putExtra("max_automatch_players", maxPlayers));
    }

    public Task<Intent> getWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM").putExtra("room", room.b()));
    }

    /** create: the room is created, then its participants connect. */
    public Task<Void> a(final RoomConfig config) {
        final Room room = open(config);
        main.post(() -> {
            config.roomCallback.a(0, room);
            connect(config, room);
        });
        return Task.forResult(null);
    }

    /** join: the room is joined, then its participants connect. */
    public Task<Void> b(final RoomConfig config) {
        final Room room = open(config);
        main.post(() -> {
            config.roomCallback.b(0, room);
            connect(config, room);
        });
        return Task.forResult(null);
    }

    public Task<Void> leave(final RoomConfig config, final String roomId) {
        rooms.remove(roomId);
        if (config != null) main.post(() -> config.roomCallback.a(0, roomId));
        return Task.forResult(null);
    }

    public Task<Integer> sendUnreliableMessage(byte[] data, String roomId, String recipientId) {
        return deliver(data, roomId);
    }

    public Task<Integer> sendReliableMessage(byte[] data, String roomId, String recipientId, Object callback) {
        return deliver(data, roomId);
    }

    Room open(RoomConfig config) {
        String roomId = "room" + (++roomCount);
        rooms.put(roomId, config);
        ArrayList<Participant> people = new ArrayList<>();
        people.add(new Participant("p_local", account.displayName, account.playerId));
        people.add(new Participant("p_opponent", "Opponent", null));
        return new Room(roomId, people);
    }

    void connect(RoomConfig config, Room room) {
        if (config.statusCallback != null) {
            config.statusCallback.c(room);
            config.statusCallback.e(room, Collections.singletonList("p_opponent"));
        }
        config.roomCallback.c(0, room);
    }

    Task<Integer> deliver(byte[] data, String roomId) {
        final RoomConfig config = rooms.get(roomId);
        if (config == null || config.messageListener == null) return Task.forException(new IllegalStateException("no room " + roomId));
        final RealTimeMessage message = new RealTimeMessage(data.clone());
        main.postDelayed(() -> {
            if (rooms.get(roomId) == config) config.messageListener.a(message);
        }, LATENCY_MS);
        return Task.forResult(data.length);
    }
}
