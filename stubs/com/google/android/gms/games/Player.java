// Stand-in for Play Games' Player: a player id and a display name.
package com.google.android.gms.games;

public class Player {
    final String playerId;
    final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    /** getPlayerId. */
    public String b() {
        return playerId;
    }

    /** getDisplayName. */
    public String c() {
        return displayName;
    }
}
