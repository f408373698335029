// Stand-in for Google Play Games' RealTimeMultiplayerClient: a room holds the local player and one stand-in opponent, who sends back each message it gets.
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class RealTimeMultiplayerClient {
    static final Map<String, RoomConfig> rooms = new HashMap<>();
    static int roomCount;
    private final String playerName;

    RealTimeMultiplayerClient(String playerName) {
        this.playerName = playerName;
    }

    /** Auto-matching finds the stand-in opponent at once: the room is created, then connected. */
    public Task<Void> create(RoomConfig config) {
        Room room = new Room("room" + (++roomCount), playerName, "Opponent");
        rooms.put(room.getRoomId(), config);
        config.getRoomUpdateCallback().onRoomCreated(GamesCallbackStatusCodes.OK, room);
        config.getRoomUpdateCallback().onRoomConnected(GamesCallbackStatusCodes.OK, room);
        return new Task<Void>(null, null);
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        rooms.remove(roomId);
        config.getRoomUpdateCallback().onLeftRoom(GamesCallbackStatusCodes.OK, roomId);
        return new Task<Void>(null, null);
    }

    /** The opponent receives the message and sends the same bytes back to the room's listener. */
    public Task<Void> sendUnreliableMessageToOthers(byte[] messageData, String roomId) {
        RoomConfig config = rooms.get(roomId);
        if (config == null) return new Task<Void>(null, new IllegalStateException("not in room " + roomId));
        config.getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(Room.OPPONENT_ID, messageData.clone()));
        return new Task<Void>(null, null);
    }
}
