// Stand-in for the mobile ads SDK, not the real SDK.
package o6;

import android.app.Activity;

import ads.appopen.AppOpenAd;
import com.example.photorecoveryapp.MyApplication;
import com.google.android.gms.ads.ResponseInfo;

/** The app-open load listener: hands the callback a loaded ad. */
public final class ul {
    private final AppOpenAd.AppOpenAdLoadCallback callback;

    public ul(AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        this.callback = callback;
    }

    public void onAdLoaded() {
        callback.onAdLoaded(new LoadedAd());
    }

    /** Showing closes the ad at once through its content callback. */
    static final class LoadedAd extends AppOpenAd {
        private MyApplication.AppOpenAdManager.ContentCallback contentCallback;

        @Override
        public void setFullScreenContentCallback(MyApplication.AppOpenAdManager.ContentCallback callback) {
            contentCallback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (contentCallback != null) contentCallback.onAdDismissedFullScreenContent();
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return new ResponseInfo();
        }
    }
}
