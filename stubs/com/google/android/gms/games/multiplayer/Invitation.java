// Stand-in for Play Games' invitation: what the invitation inbox returns.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
    String getInvitationId();
}
