/*
 * Reads the ad settings once in onCreate and starts loading an interstitial and an app-open ad
 * only when ads_enabled is true. AppOpenAdManager keeps at most one loaded app-open ad and uses
 * two flags to stop overlapping loads and shows. showAdIfAvailable hands the ad out, and the
 * ContentCallback it attaches clears the showing flag, completes the listener and starts the next
 * load.
 */
package com.example.photorecoveryapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.appopen.AppOpenAd;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

/**
 * Holds the ad settings from res/values/config.xml, the interstitial loaded at start and the
 * app-open ad manager.
 */
public class MyApplication extends Application {
    public static int adCounter;

    public boolean adsEnabled;
    public String bannerAdUnitId;
    public String nativeAdUnitId;
    public String interstitialAdUnitId;
    /** Loaded once at start when ads are on; null until then. */
    public InterstitialAd interstitialAd;
    public AppOpenAdManager appOpenAdManager;

    /**
     * Any context gives the same application object. The cast throws ClassCastException unless the
     * manifest's application is this class.
     */
    public static MyApplication getInstance(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The unit ids are read before the loads below, which use interstitialAdUnitId and the id
        // handed to the manager.
        adsEnabled = getResources().getBoolean(R.bool.ads_enabled);
        bannerAdUnitId = getString(R.string.banner_ad_unit_id);
        nativeAdUnitId = getString(R.string.native_ad_unit_id);
        interstitialAdUnitId = getString(R.string.interstitial_ad_unit_id);
        // The manager exists even with ads off, so showAdIfAvailable still works: with no ad held
        // it completes the listener at once and starts no load.
        appOpenAdManager = new AppOpenAdManager(getString(R.string.app_open_ad_unit_id));
        if (adsEnabled) {
            // Only success is overridden, so after a failed load interstitialAd stays null.
            InterstitialAd.load(this, interstitialAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(Object ad) {
                    interstitialAd = (InterstitialAd) ad;
                }
            });
            appOpenAdManager.loadAd(this);
        }
    }

    /**
     * Called after a show ends, or at once when there is nothing to show. A call to
     * showAdIfAvailable made while an ad is showing never reaches its listener.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /** Loads one app-open ad at a time and shows it when asked. */
    public class AppOpenAdManager {
        private final String adUnitId;
        private AppOpenAd appOpenAd;
        /**
         * True from the start of a request until either load callback, so a second request is not
         * sent meanwhile.
         */
        private boolean isLoadingAd;
        /**
         * True from show until the content callback reports dismissal or a failure to show.
         */
        private boolean isShowingAd;

        public AppOpenAdManager(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void loadAd(Context context) {
            // Skips when a request is in flight or an ad is already waiting, so at most one loaded
            // ad is held.
            if (isLoadingAd || appOpenAd != null) return;
            isLoadingAd = true;
            AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(Object ad) {
                    appOpenAd = (AppOpenAd) ad;
                    isLoadingAd = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // After a failure no ad is held, so the next showAdIfAvailable completes at
                    // once and, with ads on, requests again.
                    isLoadingAd = false;
                }
            });
        }

        /** Shows a loaded ad and completes when it closes; without one, completes at once and loads one. */
        public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
            if (isShowingAd) return;
            if (appOpenAd == null) {
                listener.onShowAdComplete();
                // This reload is gated on adsEnabled, while the reload in ContentCallback.finish
                // is not.
                if (adsEnabled) loadAd(MyApplication.this);
                return;
            }
            // The ad is taken out of the field before showing, so each loaded ad is shown at most
            // once and loadAd may fetch the next one.
            AppOpenAd ad = appOpenAd;
            appOpenAd = null;
            // The callback is attached before show, so that dismissal and show failures reach
            // finish.
            ad.setFullScreenContentCallback(new ContentCallback(listener));
            // Set before show, so a call made during the show returns at the guard above.
            isShowingAd = true;
            ad.show(activity);
        }

        /** Completes the listener when the ad closes or fails to show, and loads the next ad. */
        public class ContentCallback extends FullScreenContentCallback {
            private final OnShowAdCompleteListener listener;

            public ContentCallback(OnShowAdCompleteListener listener) {
                this.listener = listener;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                finish();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                finish();
            }

            /**
             * The flag is cleared before the listener runs, so a listener that asks for another ad
             * is not turned away by the isShowingAd guard.
             */
            private void finish() {
                isShowingAd = false;
                listener.onShowAdComplete();
                loadAd(MyApplication.this);
            }
        }
    }
}
