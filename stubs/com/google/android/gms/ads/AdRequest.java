// Stand-in for AdMob's AdRequest and its Builder: the request the code builds; no ad server answers it.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        final List<String> testDevices = new ArrayList<>();

        /** addTestDevice. */
        public Builder b(String device) {
            testDevices.add(device);
            return this;
        }

        /** build. */
        public AdRequest a() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
