// Stand-in for Play Games' ScoreSubmissionData: the score handed to a leaderboard.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    public final String leaderboardId;
    public final long score;

    public ScoreSubmissionData(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
