// Stand-in for Play Games' GamesCallbackStatusCodes: the status of a callback that succeeded.
package com.google.android.gms.games;

public class GamesCallbackStatusCodes {
    public static final int OK = 0;
}
