// Stand-in for Play Games' LeaderboardScore: one kept score, its holder and rank.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
    final Player holder;
    final long score;
    final long rank;

    public LeaderboardScore(Player holder, long score, long rank) {
        this.holder = holder;
        this.score = score;
        this.rank = rank;
    }

    /** getDisplayRank. */
    public String c() {
        return "" + rank;
    }

    /** getRawScore. */
    public long e() {
        return score;
    }

    /** getScoreHolderDisplayName. */
    public String g() {
        return holder.c();
    }

    /** getScoreHolder. */
    public Player j() {
        return holder;
    }
}
