// Stand-in for Google Play Games' Multiplayer: the result extras of the multiplayer screens.
package com.google.android.gms.games.multiplayer;

public class Multiplayer {
    public static final String EXTRA_INVITATION = "invitation";
    public static final String EXTRA_PLAYER_IDS = "players";

    public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
    public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
}
