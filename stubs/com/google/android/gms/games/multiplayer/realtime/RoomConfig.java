// Stand-in for Play Games' RoomConfig and its Builder: the callbacks, invitees and criteria of a room.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
    public final i roomCallback;
    public final a messageListener;
    public final g statusCallback;
    public final String invitationId;
    public final int variant;
    public final ArrayList<String> invitees;
    public final Bundle autoMatchCriteria;

    RoomConfig(Builder b) {
        roomCallback = b.roomCallback;
        messageListener = b.messageListener;
        statusCallback = b.statusCallback;
        invitationId = b.invitationId;
        variant = b.variant;
        invitees = b.invitees;
        autoMatchCriteria = b.autoMatchCriteria;
    }

    public static Builder builder(i roomCallback) {
        return new Builder(roomCallback);
    }

    public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
        Bundle bundle = new Bundle();
        bundle.putInt("min_automatch_players", minPlayers);
        bundle.putInt("max_automatch_players", maxPlayers);
        bundle.putLong("exclusive_bit_mask", exclusiveBitMask);
        return bundle;
    }

    public static class Builder {
        final i roomCallback;
        a messageListener;
        g statusCallback;
        String invitationId;
        int variant = -1;
        ArrayList<String> invitees = new ArrayList<>();
        Bundle autoMatchCriteria;

        Builder(i roomCallback) {
            this.roomCallback = roomCallback;
        }

        public Builder addPlayersToInvite(ArrayList<String> players) {
            invitees.addAll(players);
            return this;
        }

        public Builder setVariant(int variant) {
            this.variant = variant;
            return this;
        }

        /** setOnMessageReceivedListener. */
        public Builder a(a listener) {
            messageListener = listener;
            return this;
        }

        /** setRoomStatusUpdateCallback. */
        public Builder a(g callback) {
            statusCallback = callback;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        /** build. */
        public RoomConfig a() {
            return new RoomConfig(this);
        }
    }
}
