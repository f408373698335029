// Stand-in for Play Games' real-time multiplayer client: a created or joined room connects the
// local player and one stand-in opponent through the room's own callbacks, and a message sent to
// the opponent comes back to the room's message listener as the opponent's.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;

public class RealTimeMultiplayerClient {
    public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
    public static final String OPPONENT_ID = "p_2";
    private static int roomCount;

    private final GoogleSignInAccount account;
    private Room room;
    private OnRealTimeMessageReceivedListener listener;

    RealTimeMultiplayerClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
        return Tasks.forResult(new Intent(ACTION_SELECT_OPPONENTS)
                .putExtra("min_automatch_players", minPlayers).putExtra("max_automatch_players", maxPlayers));
    }

    public Task<Void> create(RoomConfig config) {
        connect(config).onRoomCreated(0, room);
        config.getRoomUpdateCallback().onRoomConnected(0, room);
        return Tasks.forResult(null);
    }

    public Task<Void> join(RoomConfig config) {
        connect(config).onJoinedRoom(0, room);
        config.getRoomUpdateCallback().onRoomConnected(0, room);
        return Tasks.forResult(null);
    }

    private RoomUpdateCallback connect(RoomConfig config) {
        room = new Room("room_" + (++roomCount), account.getId(), Arrays.asList(
                new Participant("p_1", account.getDisplayName()), new Participant(OPPONENT_ID, "Opponent")));
        listener = config.getOnMessageReceivedListener();
        return config.getRoomUpdateCallback();
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        if (room != null && room.getRoomId().equals(roomId)) {
            room = null;
            config.getRoomUpdateCallback().onLeftRoom(0, roomId);
        }
        return Tasks.forResult(null);
    }

    /** Delivered to the room's listener as if the recipient had sent the same bytes back. */
    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId,
            ReliableMessageSentCallback callback) {
        if (room == null || !room.getRoomId().equals(roomId) || room.getParticipant(recipientParticipantId) == null)
            return Tasks.forException(new Exception("not in that room"));
        if (listener != null)
            listener.onRealTimeMessageReceived(new RealTimeMessage(recipientParticipantId, messageData.clone()));
        if (callback != null)
            callback.onRealTimeMessageSent(0, 0, recipientParticipantId);
        return Tasks.forResult(0);
    }

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }
}
