// Stand-in for Google Play Games' LeaderboardScore: the player's rank on a board.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
    private final long rank;

    public LeaderboardScore(long rank) {
        this.rank = rank;
    }

    public String getDisplayRank() {
        return Long.toString(rank);
    }

    private Player holder;
    private long score;

    public LeaderboardScore(Player holder, long score, long rank) {
        this(rank);
        this.holder = holder;
        this.score = score;
    }

    /** getDisplayRank. */
    public String c() {
        return getDisplayRank();
    }

    /** getRawScore. */
    public long e() {
        return score;
    }

    /** getScoreHolderDisplayName. */
    public String g() {
        return holder == null ? "" : holder.c();
    }

    /** getScoreHolder. */
    public Player j() {
        return holder;
    }
}
