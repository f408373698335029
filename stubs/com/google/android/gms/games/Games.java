// Stand-in for Play services' Games: hands out the stand-in clients of the signed-in player.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    /** Intent extra of the select-opponents result: the invited player ids. */
    public static final String EXTRA_PLAYER_IDS = "players";

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity);
    }

    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Activity activity, GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient(activity, account);
    }

    public static InvitationsClient getInvitationsClient(Activity activity, GoogleSignInAccount account) {
        return new InvitationsClient(activity);
    }
}
