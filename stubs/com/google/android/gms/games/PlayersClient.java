// Stand-in for Google Play Games' PlayersClient: the signed-in player's id.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<String> getCurrentPlayerId() {
        return Tasks.forResult(account.getId());
    }
}
