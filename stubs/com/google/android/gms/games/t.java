// Stand-in for Play Games' RealTimeMultiplayerClient (obfuscated name games.t): a room connects the local player and one stand-in opponent, and a message sent comes back to the room's listener as the opponent's; like the real client it calls back later, on the main thread.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.e.g;
import com.google.android.gms.games.multiplayer.realtime.b;
import com.google.android.gms.games.multiplayer.realtime.e;
import com.google.android.gms.games.multiplayer.realtime.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class t {
    static int roomCount;
    final Map<String, f> rooms = new HashMap<>();
    final Handler main = new Handler(Looper.getMainLooper());

    /** getWaitingRoomIntent. */
    public g<Intent> a(e room, int minParticipantsToStart) {
        return g.forResult(new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM").putExtra("room", room.b()));
    }

    /** getSelectOpponentsIntent. */
    public g<Intent> a(int minPlayers, int maxPlayers) {
        return g.forResult(new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
                .putExtra("min_automatch_players", minPlayers).putExtra("max_automatch_players", maxPlayers));
    }

    /** create: the room is created, then connected. */
    public g<Void> a(final f config) {
        final e room = open(config);
        main.post(() -> {
            config.roomCallback.a(0, room);
            connect(config, room);
        });
        return g.forResult(null);
    }

    /** join: the room is joined, then connected. */
    public g<Void> b(final f config) {
        final e room = open(config);
        main.post(() -> {
            config.roomCallback.b(0, room);
            connect(config, room);
        });
        return g.forResult(null);
    }

    /** leave. */
    public g<Void> a(final f config, final String roomId) {
        rooms.remove(roomId);
        if (config != null) main.post(() -> config.roomCallback.a(0, roomId));
        return g.forResult(null);
    }

    /** sendUnreliableMessage. */
    public g<Integer> a(byte[] data, String roomId, String recipientId) {
        return deliver(data, roomId, recipientId);
    }

    /** sendReliableMessage (the sent-callback is not used here). */
    public g<Integer> a(byte[] data, String roomId, String recipientId, Object callback) {
        return deliver(data, roomId, recipientId);
    }

    e open(f config) {
        String roomId = "room" + (++roomCount);
        rooms.put(roomId, config);
        ArrayList<com.google.android.gms.games.multiplayer.g> people = new ArrayList<>();
        people.add(new com.google.android.gms.games.multiplayer.g("p_local", m.LOCAL.c(), com.google.android.gms.games.multiplayer.g.STATUS_JOINED));
        people.add(new com.google.android.gms.games.multiplayer.g("p_opponent", "Opponent", com.google.android.gms.games.multiplayer.g.STATUS_JOINED));
        return new e(roomId, m.LOCAL.b(), people);
    }

    void connect(f config, e room) {
        if (config.statusCallback != null) config.statusCallback.c(room);
        config.roomCallback.c(0, room);
    }

    g<Integer> deliver(byte[] data, String roomId, String recipientId) {
        final f config = rooms.get(roomId);
        if (config == null || config.messageListener == null) return g.forException(new IllegalStateException("no room " + roomId));
        final b message = new b(data.clone(), recipientId);
        main.post(() -> config.messageListener.a(message));
        return g.forResult(data.length);
    }
}
