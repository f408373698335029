// Stand-in for Play Games' Invitation (obfuscated name multiplayer.a_2).
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface a_2 extends Parcelable {
    /** getInvitationId. */
    String c();
}
