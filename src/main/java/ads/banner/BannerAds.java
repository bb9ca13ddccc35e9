/*
 * Works out three restore directories once, when the class is loaded, and builds screen-width
 * banner ads. The directories depend on the platform level: on API 30 and above all three sit
 * under the public Downloads folder, and below it photos and audios sit at the storage root. The
 * banner is sized from the screen's dp width and height and is added to the given layout only
 * after it loads.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.example.photorecoveryapp.MyApplication;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;

public final class BannerAds
{
    /**
     * Set once by the static block and never changed afterwards, and this class does not read them
     * itself.
     */
    public static final String PHOTOS_DIR, VIDEOS_DIR, AUDIOS_DIR;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            PHOTOS_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/RestoredPhotos";
        }
        else {
            PHOTOS_DIR = Environment.getExternalStorageDirectory()
                    + File.separator
                    + "RestoredPhotos";
        }
        if (Build.VERSION.SDK_INT >= 30) {
            VIDEOS_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/RestoredVideos";
        }
        else {
            // Below API 30, videos still go under a Download subfolder of storage, unlike photos
            // and audios, which go at the storage root.
            VIDEOS_DIR = Environment.getExternalStorageDirectory()+"/Download/RestoredVideos";
        }
        if (Build.VERSION.SDK_INT >= 30) {
            AUDIOS_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/RestoredAudios";
        }
        else {
            AUDIOS_DIR = Environment.getExternalStorageDirectory()
                    + File.separator
                    + "RestoredAudios";
        }
    }

    /**
     * Does nothing when the application has no banner ad unit id.
     */
    public static void loadBanner(Activity mActivity, LinearLayout mAdView) {
        if (MyApplication.getInstance(mActivity).bannerAdUnitId!=null){

            AdRequest.Builder builder = new AdRequest.Builder();
            final AdRequest adRequest = new AdRequest(builder);
            AdView adView = new AdView(mActivity);
            adView.setAdUnitId(MyApplication.getInstance(mActivity).bannerAdUnitId);

            Display display = mActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics windowMetrics = new DisplayMetrics();
            display.getMetrics(windowMetrics);
            // Width in dp, truncated by the cast: for example, 1080 px at density 2.75 gives
            // 392.7, which becomes 392.
            int mAdWidth = (int) (windowMetrics.widthPixels / windowMetrics.density);

            Context appContext = mActivity.getApplicationContext();
            Resources resources2 = (appContext!=null? appContext : mActivity).getResources();
            DisplayMetrics displayMetrics = resources2!=null? resources2.getDisplayMetrics() : null;
            // -1 marks screen metrics that are unavailable, and the size then falls back to
            // AdSize.INVALID.
            int defaultSize2 = (displayMetrics != null && resources2.getConfiguration()!=null)? Math.round(displayMetrics.heightPixels/displayMetrics.density) : -1;

            AdSize requestedAdSize;
            if (defaultSize2 == -1) {
                requestedAdSize = AdSize.INVALID;
            } else {
                // Banner height follows the width, capped at 90dp and 15% of the screen height, never below 50dp
                int maxHeight = Math.min(90, Math.round(defaultSize2 * 0.15f));
                int adHeight;
                // Bands follow width, scaling 728x90, 468x60 or 320x50 with fixed heights between.
                // Example: width 392 dp takes the last branch, 392/320*50 = 61.25, which rounds to
                // 61. A screen height of 2340 px at density 2.75 is 851 dp, and 15% of that rounds
                // to 128, so maxHeight is 90. The final height is max(min(61, 90), 50) = 61.
                if (mAdWidth > 655) {
                    adHeight = Math.round((mAdWidth / 728.0f) * 90.0f);
                } else if (mAdWidth > 632) {
                    adHeight = 81;
                } else if (mAdWidth > 526) {
                    adHeight = Math.round((mAdWidth / 468.0f) * 60.0f);
                } else if (mAdWidth > 432) {
                    adHeight = 68;
                } else {
                    adHeight = Math.round((mAdWidth / 320.0f) * 50.0f);
                }
                requestedAdSize = new AdSize(mAdWidth, Math.max(Math.min(adHeight, maxHeight), 50));
            }
            requestedAdSize.d = true;
            adView.setAdSize(requestedAdSize);

            final LinearLayout mAdLinear = mAdView;
            // The view joins the layout only once onAdLoaded fires, so a failed load leaves the
            // layout unchanged and the error is dropped.
            adView.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    mAdLinear.addView(adView);
                }
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                }
            });
            adView.loadAd(adRequest);
        }
    }
}
