// Stand-in for Play Games' invitations client: the inbox screen's Intent. The stand-in sends no
// invitations, so the inbox never returns one.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class InvitationsClient {
    public static final String ACTION_INBOX = "com.google.android.gms.games.SHOW_INVITATIONS";

    public Task<Intent> getInvitationInboxIntent() {
        return Tasks.forResult(new Intent(ACTION_INBOX));
    }
}
