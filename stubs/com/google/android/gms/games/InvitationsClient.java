// Stand-in for Play Games' InvitationsClient: the registered callback, and the inbox Intent the activity starts.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.tasks.Task;

public class InvitationsClient {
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
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_INVITATIONS"));
    }
}
