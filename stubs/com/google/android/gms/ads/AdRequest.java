// Stand-in for AdMob's AdRequest and its Builder, under their clear names: the obfuscated-name request (d_2) with the test devices.
package com.google.android.gms.ads;

import java.util.List;

public class AdRequest extends d_2 {
    AdRequest(List<String> testDevices) {
        super(testDevices);
    }

    public static class Builder extends d_2.a {
        /** build. */
        @Override
        public AdRequest a() {
            return new AdRequest(testDevices);
        }
    }
}
