// Stand-in for Play Games' RoomStatusUpdateCallback, under its clear name with one-letter methods.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public abstract class RoomStatusUpdateCallback {
    /** onRoomConnecting or onRoomAutoMatching. */
    public abstract void a(Room room);

    /** onRoomConnecting or onRoomAutoMatching. */
    public abstract void b(Room room);

    /** onConnectedToRoom. */
    public abstract void c(Room room);

    /** onDisconnectedFromRoom. */
    public abstract void d(Room room);

    /** onP2PConnected. */
    public abstract void a(String participantId);

    /** onP2PDisconnected. */
    public abstract void b(String participantId);

    /** One of the peer-list callbacks (which one is not known; nothing here calls them). */
    public abstract void a(Room room, List<String> participantIds);

    /** One of the peer-list callbacks (which one is not known; nothing here calls them). */
    public abstract void b(Room room, List<String> participantIds);

    /** One of the peer-list callbacks (which one is not known; nothing here calls them). */
    public abstract void c(Room room, List<String> participantIds);

    /** One of the peer-list callbacks (which one is not known; nothing here calls them). */
    public abstract void d(Room room, List<String> participantIds);

    /** One of the peer-list callbacks (which one is not known; nothing here calls them). */
    public abstract void e(Room room, List<String> participantIds);

    /** One of the peer-list callbacks (which one is not known; nothing here calls them). */
    public abstract void f(Room room, List<String> participantIds);
}
