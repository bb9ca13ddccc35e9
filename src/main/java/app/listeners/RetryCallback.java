package app.listeners;

/**
 * Both c and d open the parent's retryCode screen, so navigation continues either way.
 */
public final class RetryCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final InterstitialLoadCallback parentCallback;

    public void c(){
        this.parentCallback.activity.openScreen(this.parentCallback.retryCode);
    }
    public final void d(com.google.android.gms.ads.AdError adError) {
        this.parentCallback.activity.openScreen(this.parentCallback.retryCode);
    }
    public RetryCallback(InterstitialLoadCallback interstitialLoadCallback){
        this.parentCallback = interstitialLoadCallback;

    }
}
