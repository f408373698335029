// Stand-in for Play services' LeaderboardsClient: keeps each leaderboard's best submitted score; the leaderboard's Intent is a plain activity Intent.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    static final Map<String, Long> best = new HashMap<>();
    private final Activity activity;

    LeaderboardsClient(Activity activity) {
        this.activity = activity;
    }

    public void submitScore(String leaderboardId, long score) {
        Long old = best.get(leaderboardId);
        if (old == null || score > old) best.put(leaderboardId, score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").setPackage(activity.getPackageName());
        intent.putExtra("leaderboard", leaderboardId);
        Long score = best.get(leaderboardId);
        if (score != null) intent.putExtra("score", score.longValue());
        return Tasks.forResult(intent);
    }
}
