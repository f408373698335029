// Stand-in for Play Games' LeaderboardsClient: it keeps the submitted scores and answers loads from them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    /** Best score per leaderboard id, per player id. */
    public static final Map<String, Map<String, Long>> scores = new HashMap<>();
    final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** submitScoreImmediate: the best score of the player is kept. */
    public Task<ScoreSubmissionData> a(String leaderboardId, long score) {
        Map<String, Long> board = scores.computeIfAbsent(leaderboardId, k -> new HashMap<>());
        Long best = board.get(account.playerId);
        if (best == null || score > best) board.put(account.playerId, score);
        return Task.forResult(new ScoreSubmissionData(leaderboardId, score));
    }

    /** loadPlayerCenteredScores: up to maxResults kept scores, best first, around the player's. */
    public Task<AnnotatedData<LeaderboardScores>> a(String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(scores.getOrDefault(leaderboardId, new HashMap<>()).entrySet());
        ranked.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        int mine = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getKey().equals(account.playerId)) mine = i;
        }
        int from = Math.max(0, Math.min(mine - maxResults / 2, ranked.size() - maxResults));
        List<LeaderboardScore> rows = new ArrayList<>();
        for (int i = from; i < ranked.size() && rows.size() < maxResults; i++) {
            String id = ranked.get(i).getKey();
            String name = id.equals(account.playerId) ? account.displayName : id;
            rows.add(new LeaderboardScore(new Player(id, name), ranked.get(i).getValue(), i + 1));
        }
        return Task.forResult(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(rows))));
    }

    /** getLeaderboardIntent. */
    public Task<Intent> a(String leaderboardId) {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboard", leaderboardId));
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
