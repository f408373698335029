// Stand-in for the Facebook SDK's GameRequestContent and its Builder.
package com.facebook.share.model;

public class GameRequestContent {
    /**
     * A public field here; the SDK class exposes getMessage() instead.
     */
    public final String message;

    GameRequestContent(String message) {
        this.message = message;
    }

    public static class Builder {
        String message;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(message);
        }
    }
}
