// Stand-in for Google Play Games' InvitationsClient: the invitation inbox screen (no invitation ever arrives here).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.tasks.Task;

public class InvitationsClient {
    public static final String ACTION_SHOW_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

    public Task<Intent> getInvitationInboxIntent() {
        return new Task<Intent>(new Intent(ACTION_SHOW_INVITATIONS), null);
    }

    InvitationCallback callback;

    /** registerInvitationCallback. */
    public Task<Void> a(InvitationCallback callback) {
        // This stub only stores the callback and never calls it, while Play Games calls it when an
        // invitation arrives.
        this.callback = callback;
        return new Task<Void>(null, null);
    }

    /** unregisterInvitationCallback. */
    public Task<Boolean> b(InvitationCallback callback) {
        boolean registered = this.callback == callback;
        if (registered) this.callback = null;
        return new Task<Boolean>(registered, null);
    }

    /** getInvitationInboxIntent. */
    public Task<Intent> a() {
        return getInvitationInboxIntent();
    }
}
