// Stand-in for Play Games' RoomUpdateCallback under the short names the cricket game overrides (a, b, c): the same callback.
package com.google.android.gms.games.multiplayer.realtime;

public abstract class RoomUpdateListener extends RoomUpdateCallback {
    /** onRoomCreated. */
    public abstract void a(int statusCode, Room room);

    /** onLeftRoom. */
    public abstract void a(int statusCode, String roomId);

    /** onJoinedRoom. */
    public abstract void b(int statusCode, Room room);

    /** onRoomConnected. */
    public abstract void c(int statusCode, Room room);

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        a(statusCode, room);
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        b(statusCode, room);
    }

    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        a(statusCode, roomId);
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        c(statusCode, room);
    }
}
