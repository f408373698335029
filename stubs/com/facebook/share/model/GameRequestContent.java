// Stand-in for the Facebook SDK's GameRequestContent.
package com.facebook.share.model;

public final class GameRequestContent {
    private final String message;

    private GameRequestContent(Builder builder) {
        message = builder.message;
    }

    public String getMessage() {
        return message;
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
