// Stand-in for Google Play Games' LeaderboardScoreBuffer: the rows of a load.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> scores;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public LeaderboardScore get(int i) {
        return scores.get(i);
    }

    public void release() {
    }

    /** getCount. */
    public int b() {
        return getCount();
    }

    /** get. */
    public LeaderboardScore b(int i) {
        return get(i);
    }

    /** release. */
    public void a() {
        release();
    }
}
