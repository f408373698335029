// Stand-in for Play Games' Participant (obfuscated name multiplayer.g).
package com.google.android.gms.games.multiplayer;

/**
 * Keeps the id, name and status it is built with, and nothing else.
 */
public class g {
    public static final int STATUS_JOINED = 2;

    final String id;
    final String name;
    final int status;

    public g(String id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    /** getParticipantId. */
    public String i() {
        return id;
    }

    /** getDisplayName. */
    public String f() {
        return name;
    }

    /** getStatus. */
    public int b() {
        return status;
    }
}
