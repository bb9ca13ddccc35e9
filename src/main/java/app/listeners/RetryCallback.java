package app.listeners;

/**
 * Both a dismissed ad and one that fails to show open the parent's retryCode screen, so
 * navigation continues either way.
 */
public final class RetryCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final InterstitialLoadCallback parentCallback;

    public void onAdDismissedFullScreenContent(){
        this.parentCallback.activity.openScreen(this.parentCallback.retryCode);
    }
    public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        this.parentCallback.activity.openScreen(this.parentCallback.retryCode);
    }
    public RetryCallback(InterstitialLoadCallback interstitialLoadCallback){
        this.parentCallback = interstitialLoadCallback;

    }
}
