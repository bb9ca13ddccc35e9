package app.listeners;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.example.photorecoveryapp.Activities.SplashScreen;
import com.example.photorecoveryapp.MyApplication;

/**
 * Ticks every 1000 ms for the given total.
 */
public final class SplashCountDownTimer extends CountDownTimer {
    public final SplashScreen splashScreen;

    /**
     * Routes on only after the app-open ad step completes. If the Application is not
     * MyApplication, it routes at once.
     */
    public void onFinish() {
        SplashScreen splashScreen2 = splashScreen;
        splashScreen2.getClass();
        Application application = splashScreen.getApplication();
        if (!(application instanceof MyApplication)) {
            Log.e("LOG_TAG", "Failed to cast application to MyApplication.");
            SplashScreen.routeToNextScreen(splashScreen);
            return;
        }
        ((MyApplication) application).appOpenAdManager.showAdIfAvailable(splashScreen, new MyApplication.OnShowAdCompleteListener() {
            @Override
            public final void onShowAdComplete() {
                SplashScreen.routeToNextScreen(splashScreen);
            }
        });
    }

    public void onTick(long j2) {
        SplashScreen splashScreen2 = splashScreen;
        // Whole seconds left, e.g. 2500 ms gives 2.
        long j3 = j2 / 1000L;
        splashScreen2.getClass();
    }



    public SplashCountDownTimer(SplashScreen splashScreen2, long j2) {
        super(j2, 1000L);
        this.splashScreen = splashScreen2;
    }
}
