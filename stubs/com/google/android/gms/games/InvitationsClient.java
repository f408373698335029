// Stand-in for Google Play Games' InvitationsClient: the invitation inbox screen (no invitation ever arrives here).
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.InvitationCallback;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class InvitationsClient {
    public static final String ACTION_SHOW_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

    public Task<Intent> getInvitationInboxIntent() {
        return new Task<Intent>(new Intent(ACTION_SHOW_INVITATIONS), null);
    }

    public static InvitationCallback callback;

    /** registerInvitationCallback. */
    public void a(InvitationCallback invitationCallback) {
        callback = invitationCallback;
    }

    /** unregisterInvitationCallback. */
    public void b(InvitationCallback invitationCallback) {
        if (callback == invitationCallback) callback = null;
    }

    /** getInvitationInboxIntent. */
    public Task<Intent> a() {
        return getInvitationInboxIntent();
    }
}
