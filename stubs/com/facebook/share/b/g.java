// Stand-in for the Facebook SDK's ShareLinkContent (obfuscated name share.b.g) and its Builder (g.a).
package com.facebook.share.b;

import android.net.Uri;

public class g {
    public final String title, description;
    public final Uri url;

    g(a builder) {
        title = builder.title;
        description = builder.description;
        url = builder.url;
    }

    public static class a {
        String title, description;
        Uri url;

        /** setContentTitle. */
        public a e(String title) {
            this.title = title;
            return this;
        }

        /** setContentDescription. */
        public a d(String description) {
            this.description = description;
            return this;
        }

        /** setContentUrl. */
        public a a(Uri url) {
            this.url = url;
            return this;
        }

        /** build. */
        public g a() {
            return new g(this);
        }
    }
}
