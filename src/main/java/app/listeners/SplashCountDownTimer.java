/*
 * Waits out the splash delay, then routes SplashScreen onward. When the application is a
 * MyApplication, it first asks the app open ad manager to show an ad if one is available, and
 * routes from the completion listener. Otherwise it logs an error and routes directly.
 */
package app.listeners;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.example.photorecoveryapp.Activities.SplashScreen;
import com.example.photorecoveryapp.MyApplication;

public final class SplashCountDownTimer extends CountDownTimer {
    public final SplashScreen splashScreen;

    public void onFinish() {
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

    public void onTick(long millisUntilFinished) {
    }



    public SplashCountDownTimer(SplashScreen splashScreen, long millisInFuture) {
        // Ticks every second, but onTick is empty, so only onFinish has an effect.
        super(millisInFuture, 1000L);
        this.splashScreen = splashScreen;
    }
}
