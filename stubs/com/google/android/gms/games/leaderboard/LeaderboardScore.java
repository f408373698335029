// Stand-in for Google Play Games' LeaderboardScore: a row of a board, whose score it is, the score and its rank.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
    private final Player holder;
    private final long score;
    private final long rank;

    public LeaderboardScore(Player holder, long score, long rank) {
        this.holder = holder;
        this.score = score;
        this.rank = rank;
    }

    public String getDisplayRank() {
        return Long.toString(rank);
    }

    public long getRank() {
        return rank;
    }

    public String getScoreHolderDisplayName() {
        return holder.c();
    }

    public long getRawScore() {
        return score;
    }

    /** getRawScore. */
    public long e() {
        return getRawScore();
    }

    /** getScoreHolderDisplayName. */
    public String g() {
        return getScoreHolderDisplayName();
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
