// Stand-in for Play Games' leaderboards client: keeps each player's best submitted score per
// leaderboard (for the app's run) and answers loads and the leaderboard screen from them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    // leaderboard id -> player name -> best score
    static final Map<String, Map<String, Long>> BOARDS = new HashMap<>();

    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void submitScore(String leaderboardId, long score) {
        Map<String, Long> board = BOARDS.computeIfAbsent(leaderboardId, k -> new HashMap<>());
        Long old = board.get(account.getDisplayName());
        if (old == null || score > old)
            board.put(account.getDisplayName(), score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    /** The best scores, highest first, around the signed-in player (at most maxResults rows). */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span,
            int leaderboardCollection, int maxResults) {
        List<Map.Entry<String, Long>> rows = new ArrayList<>(BOARDS.getOrDefault(leaderboardId, new HashMap<>()).entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int mine = 0;
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).getKey().equals(account.getDisplayName()))
                mine = i;
        int from = Math.max(0, Math.min(mine - maxResults / 2, rows.size() - maxResults));
        List<LeaderboardScore> scores = new ArrayList<>();
        for (int i = from; i < rows.size() && i < from + maxResults; i++)
            scores.add(new LeaderboardScore(i + 1, rows.get(i).getKey(), rows.get(i).getValue()));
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
    }
}
