// Stand-in for Google Play Games' Games: hands out the leaderboards, real-time multiplayer and invitations clients.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    /**
     * This stub ignores the activity and account, unlike Play Games, whose clients act for that
     * signed-in account, and it returns a fresh client on each call.
     */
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
    public static CurrentPlayerClient e(Activity activity, GoogleSignInAccount account) {
        return new CurrentPlayerClient();
    }

    /** getGamesClient. */
    public static GamesClient f(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /** PlayersClient as the callers of the one-letter getters see it: the current player is the local one. */
    public static class CurrentPlayerClient {
        /** getCurrentPlayer. */
        public com.google.android.gms.tasks.Task<Player> a() {
            // Always the fixed local player, whatever account was passed in.
            return new com.google.android.gms.tasks.Task<Player>(Player.LOCAL, null);
        }
    }

    public static final String EXTRA_PLAYER_IDS = com.google.android.gms.games.multiplayer.Multiplayer.EXTRA_PLAYER_IDS;
}
