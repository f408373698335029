// Stand-in for the Facebook SDK's GameRequestContent: the message of a game request.
package com.facebook.share.model;

public class GameRequestContent {
    public final String message;

    GameRequestContent(Builder builder) {
        message = builder.message;
    }

    public static class Builder {
        String message;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
