// Stand-in for Play Games' InvitationsClient (obfuscated name games.j): nobody else plays here, so no invitation ever arrives.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.e.g;
import com.google.android.gms.games.multiplayer.c;

public class j {
    c callback;

    /** registerInvitationCallback. */
    public g<Void> a(c callback) {
        this.callback = callback;
        return g.forResult(null);
    }

    /** unregisterInvitationCallback. */
    public g<Boolean> b(c callback) {
        boolean registered = this.callback == callback;
        if (registered) this.callback = null;
        return g.forResult(registered);
    }

    /** getInvitationInboxIntent. */
    public g<Intent> a() {
        return g.forResult(new Intent("com.google.android.gms.games.SHOW_INVITATIONS"));
    }
}
