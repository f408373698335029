// Stand-in for AdMob's AdView banner (obfuscated name ads.f): a plain View that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
    public f(Context context) {
        super(context);
    }

    /** loadAd: there is no ad server, so nothing loads. */
    public void a(d_2 request) {
    }

    /** resume. */
    public void a() {
    }

    /** pause. */
    public void b() {
    }

    /** destroy. */
    public void c() {
    }

    /** loadAd with the request the cricket game builds: there is no ad server, so nothing loads. */
    public void a(AdRequest request) {
    }
}
