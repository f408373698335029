// Stand-in for Play Games' RoomStatusUpdateCallback (obfuscated name realtime.g).
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public abstract class g {
    public abstract void a(Room room);

    public abstract void b(Room room);

    /** onConnectedToRoom. */
    public abstract void c(Room room);

    /** onDisconnectedFromRoom. */
    public abstract void d(Room room);

    public abstract void a(Room room, List<String> participantIds);

    public abstract void b(Room room, List<String> participantIds);

    public abstract void c(Room room, List<String> participantIds);

    public abstract void d(Room room, List<String> participantIds);

    /** onPeersConnected. */
    public abstract void e(Room room, List<String> participantIds);

    public abstract void f(Room room, List<String> participantIds);

    public abstract void a(String participantId);

    public abstract void b(String participantId);
}
