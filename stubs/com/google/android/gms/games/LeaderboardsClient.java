// Stand-in for Google Play Games' LeaderboardsClient: keeps each player's best submitted score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    static final Map<String, Map<String, Long>> BOARDS = new HashMap<>();
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void submitScore(String leaderboardId, long score) {
        Map<String, Long> board = BOARDS.computeIfAbsent(leaderboardId, k -> new LinkedHashMap<>());
        Long best = board.get(account.getDisplayName());
        if (best == null || score > best) {
            board.put(account.getDisplayName(), score);
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId));
    }

    /** Up to maxResults rows around the player, best first; every time span holds the same scores. */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span, int collection, int maxResults) {
        List<Map.Entry<String, Long>> rows = new ArrayList<>(BOARDS.getOrDefault(leaderboardId, new HashMap<>()).entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int me = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getKey().equals(account.getDisplayName())) {
                me = i;
            }
        }
        int from = Math.max(0, Math.min(me - maxResults / 2, rows.size() - maxResults));
        List<LeaderboardScore> scores = new ArrayList<>();
        for (int i = from; i < rows.size() && scores.size() < maxResults; i++) {
            scores.add(new LeaderboardScore(i + 1, rows.get(i).getKey(), rows.get(i).getValue()));
        }
        return Tasks.forResult(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(scores))));
    }

    public static class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        public void release() {
        }
    }
}
