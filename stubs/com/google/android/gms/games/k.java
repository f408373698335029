// Stand-in for Play Games' LeaderboardsClient (obfuscated name games.k): keeps each leaderboard's submitted best of the local player and answers loads from it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.e.g;
import com.google.android.gms.games.d.e;
import com.google.android.gms.games.d.f;
import com.google.android.gms.games.d.l;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class k {
    public static final Map<String, Long> best = LeaderboardsClient.bestScores;

    /** submitScoreImmediate. */
    public g<l> a(String leaderboardId, long score) {
        Long old = best.get(leaderboardId);
        if (old == null || score > old) best.put(leaderboardId, score);
        return g.forResult(new l(leaderboardId, score));
    }

    /** loadPlayerCenteredScores: the submitted entries, at most maxResults (only the local player's here). */
    public g<b_2<a>> a(String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        List<e> entries = new ArrayList<>();
        Long score = best.get(leaderboardId);
        if (score != null && maxResults > 0) entries.add(new e(m.LOCAL, score, "1"));
        return g.forResult(new b_2<>(new a(new f(entries))));
    }

    /** getLeaderboardIntent. */
    public g<Intent> a(String leaderboardId) {
        return g.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId));
    }

    /** LeaderboardsClient.LeaderboardScores. */
    public static class a {
        final f scores;

        a(f scores) {
            this.scores = scores;
        }

        /** getScores. */
        public f b() {
            return scores;
        }
    }
}
