// Stand-in for Google Play Games' LeaderboardScore: a rank and a raw score.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rank;
    private final long rawScore;

    public LeaderboardScore(long rank, long rawScore) {
        this.rank = rank;
        this.rawScore = rawScore;
    }

    public long getRank() {
        return rank;
    }

    public String getDisplayRank() {
        return Long.toString(rank);
    }

    public long getRawScore() {
        return rawScore;
    }
}
