// Stand-in for Play Games' LeaderboardScoreBuffer: the entries of a loaded leaderboard.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
    final List<LeaderboardScore> entries;

    public LeaderboardScoreBuffer(List<LeaderboardScore> entries) {
        this.entries = entries;
    }

    /** getCount. */
    public int b() {
        return entries.size();
    }

    /** get. */
    public LeaderboardScore b(int index) {
        return entries.get(index);
    }

    /** release. */
    public void a() {
    }
}
