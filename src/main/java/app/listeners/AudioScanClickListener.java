/*
 * Handles a tap that opens MainActivity screen code 4. With storage permissions it either shows
 * the app's interstitial first, when one exists and ads are enabled, or opens the screen directly.
 * Without permissions it reaches showPermissionRationale.
 */
package app.listeners;

import android.view.View;

import com.example.photorecoveryapp.Activities.MainActivity;
import com.example.photorecoveryapp.MyApplication;

public final class AudioScanClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public void onClick(View view) {
        if (MyApplication.getInstance(activity).interstitialAd == null || !MyApplication.getInstance(activity).adsEnabled) {
            if (activity.hasStoragePermissions()) {
                activity.openScreen(4);
                return;
            }
        } else if (activity.hasStoragePermissions()) {
            MainActivity.showAdThenOpen(activity, 4);
            return;
        }
        activity.showPermissionRationale();
    }

    public AudioScanClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
