// Stand-in for Google Play Games' InvitationsClient: the invitation inbox screen (no invitation ever arrives here).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class InvitationsClient {
    public static final String ACTION_SHOW_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

    public Task<Intent> getInvitationInboxIntent() {
        return new Task<Intent>(new Intent(ACTION_SHOW_INVITATIONS), null);
    }
}
