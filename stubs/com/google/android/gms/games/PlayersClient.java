// Stand-in for Play Games' PlayersClient: the current player is the local one.
package com.google.android.gms.games;

import com.google.android.gms.e.g;

public class PlayersClient {
    /** getCurrentPlayer. */
    public g<m> a() {
        return g.forResult(m.LOCAL);
    }
}
