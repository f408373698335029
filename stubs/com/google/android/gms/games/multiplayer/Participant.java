// Stand-in for Play Games' Participant, under its clear name: the obfuscated-name participant (g) with its id, name and status.
package com.google.android.gms.games.multiplayer;

public class Participant extends g {
    public Participant(String id, String name, int status) {
        super(id, name, status);
    }
}
