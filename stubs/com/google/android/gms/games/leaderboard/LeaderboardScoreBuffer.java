// Stand-in for Play Games' LeaderboardScoreBuffer: the loaded scores.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
    final List<LeaderboardScore> scores;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    /** getCount. */
    public int b() {
        return scores.size();
    }

    public LeaderboardScore get(int index) {
        return scores.get(index);
    }

    /** release. */
    public void a() {
    }
}
