// Stand-in for Facebook's GameRequestContent and its builder (b): a(message), a() build.
package com.facebook.share.b;

public class c {
    private final String message;

    c(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public static class b {
        private String message;

        public b a(String message) {
            this.message = message;
            return this;
        }

        public c a() {
            return new c(message);
        }
    }
}
