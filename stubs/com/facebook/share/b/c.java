// Stand-in for the Facebook SDK's GameRequestContent (obfuscated name share.b.c) and its Builder (c.b).
package com.facebook.share.b;

public class c {
    public final String message;

    c(String message) {
        this.message = message;
    }

    public static class b {
        String message;

        /** setMessage. */
        public b a(String message) {
            this.message = message;
            return this;
        }

        /** build. */
        public c a() {
            return new c(message);
        }
    }
}
