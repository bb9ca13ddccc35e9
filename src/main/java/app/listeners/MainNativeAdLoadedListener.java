/*
 * Binds a loaded native ad into MainActivity's nativeAdView and only then sets that view to
 * VISIBLE.
 */
package app.listeners;

import android.view.View;

import com.example.photorecoveryapp.Activities.MainActivity;

import com.google.android.gms.ads.nativead.NativeAd;

public final class MainNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public MainNativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onNativeAdLoaded(NativeAd nativeAd) {
        activity.nativeAdView.setNativeAd(nativeAd);
        activity.nativeAdView.setVisibility(View.VISIBLE);
    }
}
