// Stand-in for Play Games' Player, under its clear name: only the local player exists here.
package com.google.android.gms.games;

public class Player {
    public static final Player LOCAL = new Player("local_player", "Player");

    final String playerId;
    final String displayName;

    Player(String playerId, String displayName) {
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
