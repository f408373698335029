// Stand-in for Google Play Games' Games: hands out the clients for the signed-in player.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    public static final String EXTRA_PLAYER_IDS = "players";

    private Games() {
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Activity activity, GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient(account);
    }

    public static InvitationsClient getInvitationsClient(Activity activity, GoogleSignInAccount account) {
        return new InvitationsClient();
    }
}
