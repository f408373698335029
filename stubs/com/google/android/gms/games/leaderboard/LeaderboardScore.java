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
    private long rawScore;

    /** An entry: whose score, the score and its rank. */
    public LeaderboardScore(Player holder, long rawScore, long rank) {
        this(rank);
        this.holder = holder;
        this.rawScore = rawScore;
    }

    /** getRawScore. */
    public long e() {
        return rawScore;
    }

    /** getScoreHolderDisplayName. */
    public String g() {
        return holder.c();
    }

    /** getScoreHolder. */
    public Player j() {
        return holder;
    }

    /** getDisplayRank. */
    public String c() {
        return getDisplayRank();
    }
}
