// Stand-in for Play services' InvitationsClient: the inbox is a plain activity Intent.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class InvitationsClient {
    private final Activity activity;

    InvitationsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Intent> getInvitationInboxIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_INVITATIONS").setPackage(activity.getPackageName()));
    }
}
