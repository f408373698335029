// Stand-in for the Facebook SDK's GameRequestContent, under its clear name, and its Builder.
package com.facebook.share.model;

public class GameRequestContent {
    public final String message;

    GameRequestContent(String message) {
        this.message = message;
    }

    public static class Builder {
        String message;

        /** setMessage. */
        public Builder a(String message) {
            this.message = message;
            return this;
        }

        /** build. */
        public GameRequestContent a() {
            return new GameRequestContent(message);
        }
    }
}
