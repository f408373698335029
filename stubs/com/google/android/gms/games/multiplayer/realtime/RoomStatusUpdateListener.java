// Stand-in for Play Games' RoomStatusUpdateCallback under the short names the cricket game overrides.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public abstract class RoomStatusUpdateListener {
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

    /** onP2PConnected. */
    public abstract void a(String participantId);

    /** onP2PDisconnected. */
    public abstract void b(String participantId);
}
