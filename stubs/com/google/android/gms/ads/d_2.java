// Stand-in for AdMob's AdRequest (obfuscated name ads.d_2) and its Builder (d_2.a).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<String> testDevices;

    d_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class a {
        final List<String> testDevices = new ArrayList<>();

        /** addTestDevice. */
        public a b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** build. */
        public d_2 a() {
            return new d_2(testDevices);
        }
    }
}
