// Stand-in for Play Games' Games (obfuscated name games.e_2): hands out the clients of the signed-in player.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class e_2 {
    /** getAchievementsClient. */
    public static a_2 a(Context context, GoogleSignInAccount account) {
        return new a_2();
    }

    /** getLeaderboardsClient. */
    public static k b(Context context, GoogleSignInAccount account) {
        return new k();
    }

    /** getInvitationsClient. */
    public static j c(Context context, GoogleSignInAccount account) {
        return new j();
    }

    /** getRealTimeMultiplayerClient. */
    public static t d(Context context, GoogleSignInAccount account) {
        return new t();
    }

    /** getPlayersClient. */
    public static PlayersClient e(Context context, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    /** getGamesClient. */
    public static f_2 f(Context context, GoogleSignInAccount account) {
        return new f_2();
    }
}
