// Stand-in for Google Play Games' LeaderboardScore: the player's rank on a board.
package com.google.android.gms.games.leaderboard;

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
}
