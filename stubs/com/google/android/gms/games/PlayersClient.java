// Stand-in for Play Games' PlayersClient: the current player is the local one.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.e.g;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private GoogleSignInAccount account;

    public PlayersClient() {
    }

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** getCurrentPlayer. */
    public g<m> a() {
        return g.forResult(m.LOCAL);
    }

    /** The id of the signed-in player. */
    public Task<String> getCurrentPlayerId() {
        return Tasks.forResult(account.getId());
    }
}
