// Stand-in for Play Games' LeaderboardScoreBuffer (obfuscated name games.d.f).
package com.google.android.gms.games.d;

import java.util.List;

public class f {
    final List<e> entries;

    public f(List<e> entries) {
        this.entries = entries;
    }

    /** getCount. */
    public int b() {
        return entries.size();
    }

    /** get. */
    public e b(int index) {
        return entries.get(index);
    }

    /** release. */
    public void a() {
    }
}
