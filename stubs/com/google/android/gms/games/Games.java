// Stand-in for Play Games' Games: the clients of the signed-in account, and the current player.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class Games {
    public static final String EXTRA_PLAYER_IDS = "players";
    static final RealTimeMultiplayerClient realTime = new RealTimeMultiplayerClient();

    /** getAchievementsClient. */
    public static AchievementsClient a(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    /** getLeaderboardsClient. */
    public static LeaderboardsClient b(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    /** getInvitationsClient. */
    public static InvitationsClient c(Activity activity, GoogleSignInAccount account) {
        return new InvitationsClient();
    }

    /** getRealTimeMultiplayerClient: one client, so the rooms it made outlive a new sign-in. */
    public static RealTimeMultiplayerClient d(Activity activity, GoogleSignInAccount account) {
        realTime.account = account;
        return realTime;
    }

    /** getPlayersClient. */
    public static PlayersClient e(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    /** getGamesClient. */
    public static GamesClient f(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /** PlayersClient: the current player is the signed-in account's. */
    public static class PlayersClient {
        final GoogleSignInAccount account;

        PlayersClient(GoogleSignInAccount account) {
            this.account = account;
        }

        /** getCurrentPlayer. */
        public Task<Player> a() {
            return Task.forResult(new Player(account.playerId, account.displayName));
        }
    }
}
