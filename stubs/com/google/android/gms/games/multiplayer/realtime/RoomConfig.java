// Stand-in for Google Play Games' RoomConfig: the room's callbacks.
package com.google.android.gms.games.multiplayer.realtime;

public class RoomConfig {
    private final RoomUpdateCallback roomUpdateCallback;
    private final OnRealTimeMessageReceivedListener messageReceivedListener;

    RoomConfig(Builder builder) {
        roomUpdateCallback = builder.roomUpdateCallback;
        messageReceivedListener = builder.messageReceivedListener;
    }

    public static Builder builder(RoomUpdateCallback callback) {
        return new Builder(callback);
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return roomUpdateCallback;
    }

    public OnRealTimeMessageReceivedListener getMessageReceivedListener() {
        return messageReceivedListener;
    }

    public static class Builder {
        final RoomUpdateCallback roomUpdateCallback;
        OnRealTimeMessageReceivedListener messageReceivedListener;

        Builder(RoomUpdateCallback callback) {
            roomUpdateCallback = callback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
