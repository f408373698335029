// Stand-in for Play Games' Invitation, under its clear name: the obfuscated-name invitation (a_2), whose c() is getInvitationId.
package com.google.android.gms.games.multiplayer;

public interface Invitation extends a_2 {
}
