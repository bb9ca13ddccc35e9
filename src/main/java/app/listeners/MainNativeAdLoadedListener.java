package app.listeners;

import android.view.View;

import com.example.photorecoveryapp.Activities.MainActivity;

import o6.b30;

public final class MainNativeAdLoadedListener implements u5.b_2.c_2 {
    public final MainActivity activity;

    public MainNativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * nativeAdView must already be set when an ad arrives, or this throws NullPointerException.
     */
    public final void a(b30 nativeAd) {
        activity.nativeAdView.setNativeAd(nativeAd);
        activity.nativeAdView.setVisibility(View.VISIBLE);
    }
}
