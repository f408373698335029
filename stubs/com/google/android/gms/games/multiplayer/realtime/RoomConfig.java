// Stand-in for Google Play Games' RoomConfig: who to play and where the room reports.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
    final RoomUpdateCallback callback;
    final OnRealTimeMessageReceivedListener listener;
    final String invitationId;

    RoomConfig(Builder b) {
        callback = b.callback;
        listener = b.listener;
        invitationId = b.invitationId;
    }

    public static Builder builder(RoomUpdateCallback callback) {
        return new Builder(callback);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle b = new Bundle();
        b.putInt("min_automatch_players", minAutoMatchPlayers);
        b.putInt("max_automatch_players", maxAutoMatchPlayers);
        return b;
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return callback;
    }

    public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
        return listener;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public static class Builder {
        final RoomUpdateCallback callback;
        OnRealTimeMessageReceivedListener listener;
        String invitationId;
        final ArrayList<String> invitees = new ArrayList<>();
        Bundle autoMatchCriteria;

        Builder(RoomUpdateCallback callback) {
            this.callback = callback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            this.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invitees.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
