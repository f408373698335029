// Stand-in for Google Play Games' GamesCallbackStatusCodes.
package com.google.android.gms.games;

public class GamesCallbackStatusCodes {
    public static final int OK = 0;
}
