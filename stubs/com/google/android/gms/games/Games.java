// Stand-in for Google Play Games' Games: hands out the leaderboards, real-time multiplayer and invitations clients.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Activity activity, GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient();
    }

    public static InvitationsClient getInvitationsClient(Activity activity, GoogleSignInAccount account) {
        return new InvitationsClient();
    }

    public static final String EXTRA_PLAYER_IDS = "players";

    /** getAchievementsClient. */
    public static AchievementsClient a(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    /** getLeaderboardsClient. */
    public static LeaderboardsClient b(Activity activity, GoogleSignInAccount account) {
        return getLeaderboardsClient(activity, account);
    }

    /** getInvitationsClient. */
    public static InvitationsClient c(Activity activity, GoogleSignInAccount account) {
        return getInvitationsClient(activity, account);
    }

    /** getRealTimeMultiplayerClient. */
    public static RealTimeMultiplayerClient d(Activity activity, GoogleSignInAccount account) {
        return getRealTimeMultiplayerClient(activity, account);
    }

    /** getPlayersClient. */
    public static PlayersClientOf e(Activity activity, GoogleSignInAccount account) {
        return new PlayersClientOf(account);
    }

    /** getGamesClient. */
    public static GamesClient f(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /** PlayersClient of an account: the current player is the account's. */
    public static class PlayersClientOf {
        final GoogleSignInAccount account;

        PlayersClientOf(GoogleSignInAccount account) {
            this.account = account;
        }

        /** getCurrentPlayer. */
        public Task<Player> a() {
            return Task.forResult(new Player(account.getId(), account.getDisplayName()));
        }
    }
}
