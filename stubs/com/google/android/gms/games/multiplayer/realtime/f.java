// Stand-in for Play Games' RoomConfig (obfuscated name realtime.f) and its Builder.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Build copies the builder's values into a new config, but the invitees list is shared rather than
 * copied. Adding players on the same builder after build therefore also grows any config already
 * built from it.
 */
public class f {
    public final i roomCallback;
    public final a messageListener;
    public final g statusCallback;
    public final String invitationId;
    public final int variant;
    public final ArrayList<String> invitees;
    public final Bundle autoMatchCriteria;

    f(Builder builder) {
        roomCallback = builder.roomCallback;
        messageListener = builder.messageListener;
        statusCallback = builder.statusCallback;
        invitationId = builder.invitationId;
        variant = builder.variant;
        invitees = builder.invitees;
        autoMatchCriteria = builder.autoMatchCriteria;
    }

    /** builder. */
    public static Builder a(i roomCallback) {
        return new Builder(roomCallback);
    }

    /** createAutoMatchCriteria. */
    public static Bundle a(int minPlayers, int maxPlayers, long exclusiveBitMask) {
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

        /** setInvitationIdToAccept. */
        public Builder a(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        /** setVariant. */
        public Builder a(int variant) {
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

        /** addPlayersToInvite. */
        public Builder a(ArrayList<String> players) {
            invitees.addAll(players);
            return this;
        }

        /** setAutoMatchCriteria. */
        public Builder a(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        /** build. */
        public f a() {
            return new f(this);
        }
    }
}
