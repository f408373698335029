// Stand-in for Google Play Games' LeaderboardVariant: the time spans and collections.
package com.google.android.gms.games.leaderboard;

public class LeaderboardVariant {
    public static final int TIME_SPAN_DAILY = 0;
    public static final int TIME_SPAN_WEEKLY = 1;
    public static final int COLLECTION_PUBLIC = 0;
}
