// Stand-in for Play Games' GamesClient (obfuscated name games.f_2): no popups, no activation hint.
package com.google.android.gms.games;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.e.g;

public class f_2 {
    /** setViewForPopups. */
    public g<Void> a(View view) {
        return g.forResult(null);
    }

    /** getActivationHint: the game was not started from an invitation. */
    public g<Bundle> a() {
        return g.forResult(null);
    }
}
