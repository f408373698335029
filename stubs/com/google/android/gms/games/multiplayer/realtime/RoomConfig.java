// Stand-in for Google Play Games' RoomConfig: the callbacks and whom to play.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The builder writes into one RoomConfig, and build returns that same object, so any setter called
 * after build still changes the built config. Getters exist only for the two callbacks and the
 * message listener. The invitees, variant, invitation id and criteria are stored, but nothing here
 * reads them.
 */
public class RoomConfig {
    final RoomUpdateCallback roomUpdateCallback;
    OnRealTimeMessageReceivedListener messageListener;
    String invitationId;
    final ArrayList<String> invitees = new ArrayList<>();
    int variant = -1;
    Bundle autoMatchCriteria;
    RoomStatusUpdateCallback statusCallback;

    RoomConfig(RoomUpdateCallback roomUpdateCallback) {
        this.roomUpdateCallback = roomUpdateCallback;
    }

    public static Builder builder(RoomUpdateCallback roomUpdateCallback) {
        return new Builder(roomUpdateCallback);
    }

    public static Bundle createAutoMatchCriteria(int minOpponents, int maxOpponents, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minOpponents);
        criteria.putInt("max_automatch_players", maxOpponents);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return roomUpdateCallback;
    }

    public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
        return messageListener;
    }

    public static class Builder {
        private final RoomConfig config;

        Builder(RoomUpdateCallback roomUpdateCallback) {
            config = new RoomConfig(roomUpdateCallback);
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            config.messageListener = listener;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            config.invitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            if (playerIds != null) config.invitees.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            config.autoMatchCriteria = criteria;
            return this;
        }

        public Builder setVariant(int variant) {
            config.variant = variant;
            return this;
        }

        public RoomConfig build() {
            return config;
        }

        /** addPlayersToInvite. */
        public Builder a(ArrayList<String> playerIds) {
            return addPlayersToInvite(playerIds);
        }

        /** setOnMessageReceivedListener. */
        public Builder a(OnRealTimeMessageReceivedListener listener) {
            return setOnMessageReceivedListener(listener);
        }

        /** setRoomStatusUpdateCallback. */
        public Builder a(RoomStatusUpdateCallback callback) {
            config.statusCallback = callback;
            return this;
        }

        /** setAutoMatchCriteria. */
        public Builder a(Bundle criteria) {
            return setAutoMatchCriteria(criteria);
        }

        /** setInvitationIdToAccept. */
        public Builder a(String invitationId) {
            return setInvitationIdToAccept(invitationId);
        }

        /** build. */
        public RoomConfig a() {
            return build();
        }
    }

    public RoomStatusUpdateCallback getRoomStatusUpdateCallback() {
        return statusCallback;
    }
}
