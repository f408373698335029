// Stand-in for Play Games' Player (obfuscated name games.m): only the local player exists here.
package com.google.android.gms.games;

public class m {
    public static final m LOCAL = new m("local_player", "You");

    final String id;
    final String name;

    m(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** getPlayerId. */
    public String b() {
        return id;
    }

    /** getDisplayName. */
    public String c() {
        return name;
    }
}
