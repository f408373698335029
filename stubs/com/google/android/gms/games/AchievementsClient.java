// Stand-in for Play Games' AchievementsClient: unlocks are recorded; "show" gives the Intent the activity starts.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public class AchievementsClient {
    public static final Set<String> unlocked = new LinkedHashSet<>();

    /** unlock. */
    public void a(String achievementId) {
        unlocked.add(achievementId);
    }

    /** getAchievementsIntent. */
    public Task<Intent> a() {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
