// Stand-in for Play Games' PlayersClient: the current player is the local one.
package com.google.android.gms.games;

import com.google.android.gms.e.g;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    /** getCurrentPlayer. */
    public g<m> a() {
        return g.forResult(m.LOCAL);
    }

    public Task<String> getCurrentPlayerId() {
        return new Task<String>(m.LOCAL.b(), null);
    }
}
