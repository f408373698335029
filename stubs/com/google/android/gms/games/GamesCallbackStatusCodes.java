// Stand-in for Play services' GamesCallbackStatusCodes.
package com.google.android.gms.games;

public final class GamesCallbackStatusCodes {
    public static final int OK = 0;
}
