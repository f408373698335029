// Stand-in for Play Games' AchievementsClient (obfuscated name games.a_2): records unlocks.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.e.g;

import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    public static final Set<String> unlocked = new LinkedHashSet<>();

    /** unlock. */
    public void a(String achievementId) {
        unlocked.add(achievementId);
    }

    /** getAchievementsIntent. */
    public g<Intent> a() {
        return g.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
