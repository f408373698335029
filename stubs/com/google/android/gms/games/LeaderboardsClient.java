// Stand-in for Google Play Games' LeaderboardsClient: keeps the submitted scores (the local player's best per board) and answers loads from them.
package com.google.android.gms.games;

import java.util.List;

import java.util.ArrayList;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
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
        return new Task<AnnotatedData<LeaderboardScore>>(new AnnotatedData<LeaderboardScore>(best == null ? null : new LeaderboardScore(1)), null);
    }

    /** submitScoreImmediate: the best score is kept. */
    public Task<ScoreSubmissionData> a(String leaderboardId, long score) {
        submitScore(leaderboardId, score);
        return Task.forResult(new ScoreSubmissionData(leaderboardId, score));
    }

    /** loadPlayerCenteredScores: the local player is the only player, so there is one row once a score is kept. */
    public Task<AnnotatedData<LeaderboardScores>> a(String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        List<LeaderboardScore> rows = new ArrayList<>();
        Long best = bestScores.get(leaderboardId);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (best != null && account != null && maxResults > 0) {
            rows.add(new LeaderboardScore(new Player(account.getId(), account.getDisplayName()), best, 1));
        }
        return Task.forResult(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(rows))));
    }

    /** getLeaderboardIntent. */
    public Task<Intent> a(String leaderboardId) {
        return getLeaderboardIntent(leaderboardId);
    }

    public static class LeaderboardScores {
        final LeaderboardScoreBuffer buffer;

        LeaderboardScores(LeaderboardScoreBuffer buffer) {
            this.buffer = buffer;
        }

        /** getScores. */
        public LeaderboardScoreBuffer b() {
            return buffer;
        }
    }
}
