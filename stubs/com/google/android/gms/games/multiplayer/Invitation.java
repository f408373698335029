// Stand-in for Google Play Games' Invitation: an invitation picked in the inbox screen.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
    String getInvitationId();

    /** getInvitationId. */
    default String c() {
        return getInvitationId();
    }
}
