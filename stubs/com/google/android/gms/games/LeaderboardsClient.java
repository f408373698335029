// Stand-in for Google Play Games' LeaderboardsClient: keeps the submitted scores (the local player's best per board) and answers loads from them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    static final Map<String, Long> bestScores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) bestScores.put(leaderboardId, score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<Intent>(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId), null);
    }

    /** The local player is the only player on the board: rank 1 once a score is kept, else no score. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        Long best = bestScores.get(leaderboardId);
        return new Task<AnnotatedData<LeaderboardScore>>(new AnnotatedData<LeaderboardScore>(best == null ? null : new LeaderboardScore(Player.LOCAL, best, 1)), null);
    }

    /** The rows around the player: the local player's kept best is the only row. */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int timeSpan, int collection, int maxResults) {
        List<LeaderboardScore> rows = new ArrayList<>();
        Long best = bestScores.get(leaderboardId);
        if (best != null && maxResults > 0) rows.add(new LeaderboardScore(Player.LOCAL, best, 1));
        return new Task<AnnotatedData<LeaderboardScores>>(new AnnotatedData<LeaderboardScores>(new LeaderboardScores(new LeaderboardScoreBuffer(rows))), null);
    }

    public static class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        /** getScores. */
        public LeaderboardScoreBuffer b() {
            return getScores();
        }
    }

    /** submitScoreImmediate. */
    public Task<ScoreSubmissionData> a(String leaderboardId, long score) {
        submitScore(leaderboardId, score);
        return new Task<ScoreSubmissionData>(new ScoreSubmissionData(leaderboardId, score), null);
    }

    /** loadTopScores: the kept entries (only the local player's best here), at most maxResults. */
    public Task<AnnotatedData<LeaderboardScores>> a(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
        List<LeaderboardScore> entries = new ArrayList<>();
        Long best = bestScores.get(leaderboardId);
        if (best != null && maxResults > 0) entries.add(new LeaderboardScore(Player.LOCAL, best, 1));
        return new Task<AnnotatedData<LeaderboardScores>>(new AnnotatedData<LeaderboardScores>(new LeaderboardScores(new LeaderboardScoreBuffer(entries))), null);
    }

    /** getLeaderboardIntent. */
    public Task<Intent> a(String leaderboardId) {
        return getLeaderboardIntent(leaderboardId);
    }
}
