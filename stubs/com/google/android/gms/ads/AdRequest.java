// Stand-in for the mobile ads SDK, not the real SDK.
package com.google.android.gms.ads;

import n5.g2_2;

public class AdRequest {
    public final g2_2 a = new g2_2();

    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
