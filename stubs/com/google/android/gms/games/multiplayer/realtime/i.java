// Stand-in for Play Games' RoomUpdateCallback (obfuscated name realtime.i).
package com.google.android.gms.games.multiplayer.realtime;

public abstract class i {
    /** onRoomCreated. */
    public abstract void a(int statusCode, e room);

    /** onLeftRoom. */
    public abstract void a(int statusCode, String roomId);

    /** onJoinedRoom. */
    public abstract void b(int statusCode, e room);

    /** onRoomConnected. */
    public abstract void c(int statusCode, e room);
}
