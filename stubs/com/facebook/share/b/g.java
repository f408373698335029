// Stand-in for Facebook's ShareLinkContent and its builder (a): e(title), d(description), a(url),
// a() build.
package com.facebook.share.b;

import android.net.Uri;

public class g {
    final String title;
    final String description;
    final Uri url;

    g(String title, String description, Uri url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public static class a {
        private String title;
        private String description;
        private Uri url;

        public a e(String title) {
            this.title = title;
            return this;
        }

        public a d(String description) {
            this.description = description;
            return this;
        }

        public a a(Uri url) {
            this.url = url;
            return this;
        }

        public g a() {
            return new g(title, description, url);
        }
    }
}
