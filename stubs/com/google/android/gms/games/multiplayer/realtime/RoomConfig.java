// Stand-in for Play Games' room configuration and its builder.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
    final RoomUpdateCallback roomUpdateCallback;
    OnRealTimeMessageReceivedListener messageListener;
    ArrayList<String> invitees;
    Bundle autoMatchCriteria;
    String invitationId;

    RoomConfig(RoomUpdateCallback callback) {
        this.roomUpdateCallback = callback;
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return roomUpdateCallback;
    }

    public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
        return messageListener;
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

    public static class Builder {
        private final RoomConfig config;

        Builder(RoomUpdateCallback callback) {
            config = new RoomConfig(callback);
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            config.messageListener = listener;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            config.invitees = playerIds;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            config.autoMatchCriteria = criteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            config.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return config;
        }
    }
}
