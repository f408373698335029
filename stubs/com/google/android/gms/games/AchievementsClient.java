// Stand-in for Play Games' AchievementsClient, under its clear name: records unlocks.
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
        return new Task<Intent>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
    }
}
