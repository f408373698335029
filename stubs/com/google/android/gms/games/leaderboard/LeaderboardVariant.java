// Stand-in for Google Play Games' LeaderboardVariant: time span and collection codes.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    public static final int TIME_SPAN_DAILY = 0;
    public static final int TIME_SPAN_WEEKLY = 1;
    public static final int COLLECTION_PUBLIC = 0;

    private LeaderboardVariant() {
    }
}
