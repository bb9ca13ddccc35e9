/*
 * Receives the result of an interstitial ad load for MainActivity, and the progress HUD is
 * dismissed in both cases. A failed load opens the retryCode screen at once. A loaded ad is shown
 * with a RetryCallback that opens the same screen when the ad closes or fails to show.
 */
package app.listeners;

import com.example.photorecoveryapp.Activities.MainActivity;

public final class InterstitialLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final MainActivity activity;
    public final com.kaopiz.kprogresshud.KProgressHUD progressHud;
    public final int retryCode;

    public InterstitialLoadCallback(MainActivity mainActivity, com.kaopiz.kprogresshud.KProgressHUD hud, int retryCode) {
        this.activity = mainActivity;
        this.progressHud = hud;
        this.retryCode = retryCode;
    }

    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadError){
        this.progressHud.dismiss();
        this.activity.openScreen(retryCode);
    }

    public void onAdLoaded(Object obj){
        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) obj;
        this.progressHud.dismiss();
        // Set before show, so every full-screen event of this ad reaches RetryCallback.
        interstitialAd.setFullScreenContentCallback(new RetryCallback(this));
        interstitialAd.show(this.activity);


    }
}
