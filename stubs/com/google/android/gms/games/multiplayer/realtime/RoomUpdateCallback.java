// Stand-in for Google Play Games' RoomUpdateCallback: a subclass overrides each callback under its clear name or its one-letter name, and the other name leads to it.
package com.google.android.gms.games.multiplayer.realtime;

public abstract class RoomUpdateCallback {
    public void onRoomCreated(int statusCode, Room room) {
        a(statusCode, room);
    }

    public void onJoinedRoom(int statusCode, Room room) {
        b(statusCode, room);
    }

    public void onLeftRoom(int statusCode, String roomId) {
        a(statusCode, roomId);
    }

    public void onRoomConnected(int statusCode, Room room) {
        c(statusCode, room);
    }

    /** onRoomCreated. */
    public void a(int statusCode, Room room) {
        onRoomCreated(statusCode, room);
    }

    /** onJoinedRoom. */
    public void b(int statusCode, Room room) {
        onJoinedRoom(statusCode, room);
    }

    /** onLeftRoom. */
    public void a(int statusCode, String roomId) {
        onLeftRoom(statusCode, roomId);
    }

    /** onRoomConnected. */
    public void c(int statusCode, Room room) {
        onRoomConnected(statusCode, room);
    }
}
