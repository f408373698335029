// Stand-in for Play Games' GamesActivityResultCodes: the result code of a waiting room the player left.
package com.google.android.gms.games;

public class GamesActivityResultCodes {
    public static final int RESULT_LEFT_ROOM = 10005;
}
