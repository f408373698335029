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

    private String holder;
    private long score;

    public LeaderboardScore(long rank, String holder, long score) {
        this(rank);
        this.holder = holder;
        this.score = score;
    }

    public long getRank() {
        return rank;
    }

    public String getScoreHolderDisplayName() {
        return holder;
    }

    public long getRawScore() {
        return score;
    }

    private Player holderPlayer;

    /** A row of a player: whose score, the score and its rank. */
    public LeaderboardScore(Player holder, long score, long rank) {
        this(rank, holder.c(), score);
        this.holderPlayer = holder;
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
        return holderPlayer;
    }

    /** getDisplayRank. */
    public String c() {
        return getDisplayRank();
    }
}
