// Stand-in for Play Games' ScoreSubmissionData (obfuscated name games.d.l).
package com.google.android.gms.games.d;

public class l {
    public final String leaderboardId;
    public final long score;

    public l(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
