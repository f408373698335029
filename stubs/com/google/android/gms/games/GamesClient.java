// Stand-in for Play Games' GamesClient, under its clear name: no popups, no activation hint.
package com.google.android.gms.games;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.Task;

public class GamesClient {
    /** setViewForPopups. */
    public Task<Void> a(View view) {
        return new Task<Void>(null, null);
    }

    /** getActivationHint: the game was not started from an invitation. */
    public Task<Bundle> a() {
        return new Task<Bundle>(null, null);
    }

    public void setViewForPopups(View view) {
        a(view);
    }
}
