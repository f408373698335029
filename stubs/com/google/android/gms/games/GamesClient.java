// Stand-in for Play Games' GamesClient: no popups to place, and the game was not started from an invitation.
package com.google.android.gms.games;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.Task;

public class GamesClient {
    public void setViewForPopups(View view) {
    }

    /** getActivationHint: none. */
    public Task<Bundle> a() {
        return Task.forResult(null);
    }
}
