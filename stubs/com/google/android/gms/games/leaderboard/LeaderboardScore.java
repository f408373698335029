// Stand-in for Google Play Games' LeaderboardScore: one row of a leaderboard.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rank;
    private final String holder;
    private final long score;

    public LeaderboardScore(long rank, String holder, long score) {
        this.rank = rank;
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
