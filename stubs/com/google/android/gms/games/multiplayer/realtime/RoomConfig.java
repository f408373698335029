// Stand-in for Play services' RoomConfig: holds the room's callbacks and whom it invites.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class RoomConfig {
    private final Builder builder;

    private RoomConfig(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder(RoomUpdateCallback callback) {
        return new Builder(callback);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return builder.callback;
    }

    public OnRealTimeMessageReceivedListener getMessageReceivedListener() {
        return builder.listener;
    }

    public ArrayList<String> getInvitedPlayerIds() {
        return builder.invited;
    }

    public Bundle getAutoMatchCriteria() {
        return builder.criteria;
    }

    public static final class Builder {
        final RoomUpdateCallback callback;
        OnRealTimeMessageReceivedListener listener;
        final ArrayList<String> invited = new ArrayList<>();
        Bundle criteria;

        Builder(RoomUpdateCallback callback) {
            this.callback = callback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invited.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            this.criteria = criteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
