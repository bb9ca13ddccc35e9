package app.listeners;

import com.example.photorecoveryapp.Activities.MainActivity;

public final class InterstitialLoadCallback extends q5.b_2 {
    public final MainActivity activity;
    public final com.kaopiz.kprogresshud.e_2 progressHud;
    public final int retryCode;

    public InterstitialLoadCallback(MainActivity mainActivity, com.kaopiz.kprogresshud.e_2 hud, int i2) {
        this.activity = mainActivity;
        this.progressHud = hud;
        this.retryCode = i2;
    }

    /**
     * The HUD is dismissed first. A load error still opens the requested screen.
     */
    public void b(f5.j_2 loadError){
        this.progressHud.a();
        this.activity.openScreen(retryCode);
    }

    /**
     * RetryCallback is attached before the ad is shown, so navigation follows the ad.
     */
    public void c(Object obj){
        q5.a_2 interstitialAd = (q5.a_2) obj;
        this.progressHud.a();
        interstitialAd.c(new RetryCallback(this));
        interstitialAd.e(this.activity);


    }
}
