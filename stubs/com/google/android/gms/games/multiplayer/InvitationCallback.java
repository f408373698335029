// Stand-in for Play Games' InvitationCallback, under its clear name.
package com.google.android.gms.games.multiplayer;

public abstract class InvitationCallback {
    /** onInvitationReceived. */
    public abstract void a(Invitation invitation);

    /** onInvitationRemoved. */
    public abstract void a(String invitationId);
}
