// Stand-in for Play Games' RoomStatusUpdateCallback (obfuscated name realtime.g).
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public abstract class g {
    public abstract void a(e room);

    public abstract void b(String participantId);

    public abstract void a(e room, List<String> participantIds);

    public abstract void a(String participantId);

    public abstract void b(e room);

    public abstract void b(e room, List<String> participantIds);

    public abstract void c(e room, List<String> participantIds);

    public abstract void d(e room, List<String> participantIds);

    public abstract void e(e room, List<String> participantIds);

    public abstract void f(e room, List<String> participantIds);

    /** onConnectedToRoom. */
    public abstract void c(e room);

    /** onDisconnectedFromRoom. */
    public abstract void d(e room);
}
