// Stand-in for Play services' RealTimeMultiplayerClient: a room connects the local player and one stand-in opponent through the room's own callbacks, and a message sent to the opponent comes back to the room's listener as the opponent's.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class RealTimeMultiplayerClient {
    static int roomCount;
    static final Map<String, RoomConfig> rooms = new HashMap<>();
    private final Activity activity;
    private final GoogleSignInAccount account;

    RealTimeMultiplayerClient(Activity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SELECT_OPPONENTS").setPackage(activity.getPackageName()));
    }

    public Task<Void> create(RoomConfig config) {
        Room room = new Room("room_" + (++roomCount), account.getId(), account.getDisplayName());
        rooms.put(room.getRoomId(), config);
        config.getRoomUpdateCallback().onRoomCreated(GamesCallbackStatusCodes.OK, room);
        config.getRoomUpdateCallback().onRoomConnected(GamesCallbackStatusCodes.OK, room);
        return Tasks.forResult(null);
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        rooms.remove(roomId);
        config.getRoomUpdateCallback().onLeftRoom(GamesCallbackStatusCodes.OK, roomId);
        return Tasks.forResult(null);
    }

    /** Delivers the message to the room's listener as sent by the recipient, the stand-in opponent. */
    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId, ReliableMessageSentCallback callback) {
        RoomConfig config = rooms.get(roomId);
        if (config == null) return Tasks.forException(new IllegalStateException("Not in room " + roomId));
        if (config.getMessageReceivedListener() != null) {
            config.getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(recipientParticipantId, messageData.clone()));
        }
        if (callback != null) callback.onRealTimeMessageSent(GamesCallbackStatusCodes.OK, 0, recipientParticipantId);
        return Tasks.forResult(0);
    }

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }
}
