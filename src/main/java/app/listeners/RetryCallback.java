package app.listeners;

/**
 * Both c and d open the parent's retryCode screen, so navigation continues either way.
 */
public final class RetryCallback extends androidx.activity.result.c_2 {
    public final InterstitialLoadCallback parentCallback;

    public void c(){
        this.parentCallback.activity.openScreen(this.parentCallback.retryCode);
    }
    public final void d(f5.a_2 adError) {
        this.parentCallback.activity.openScreen(this.parentCallback.retryCode);
    }
    public RetryCallback(InterstitialLoadCallback interstitialLoadCallback){
        this.parentCallback = interstitialLoadCallback;

    }
}
