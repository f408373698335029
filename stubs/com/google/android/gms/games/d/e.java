// Stand-in for Play Games' LeaderboardScore (obfuscated name games.d.e).
package com.google.android.gms.games.d;

import com.google.android.gms.games.m;

/**
 * Each getter returns a value fixed at construction, with no data buffer behind it.
 */
public class e {
    final m holder;
    final long score;
    final String rank;

    public e(m holder, long score, String rank) {
        this.holder = holder;
        this.score = score;
        this.rank = rank;
    }

    /** getRawScore. */
    public long e() {
        return score;
    }

    /** getScoreHolderDisplayName. */
    public String g() {
        return holder.c();
    }

    /** getScoreHolder. */
    public m j() {
        return holder;
    }

    /** getDisplayRank. */
    public String c() {
        return rank;
    }
}
