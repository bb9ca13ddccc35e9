// Stand-in for the mobile ads SDK, not the real SDK.
package com.google.android.gms.ads;

public abstract class AdLoadCallback {
    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** The load gave this ad. */
    public void onAdLoaded(Object ad) {
    }
}
