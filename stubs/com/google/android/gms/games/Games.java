// Stand-in for Google Play Games' Games: hands out the leaderboards, real-time multiplayer and invitations clients.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Activity activity, GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient();
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    public static InvitationsClient getInvitationsClient(Activity activity, GoogleSignInAccount account) {
        return new InvitationsClient();
    }
}
