/*
 * Robolectric tests of the ad paths. They cover app-open loads with the o6.xr.d and o6.pq.Z7
 * switches off and on, and the manager's show-or-complete behaviour. They also check the banner
 * height over several screen sizes, that interstitial failures still start the next screen, and
 * that a native ad arriving before the carousel is ready is refused. Asynchronous callbacks are
 * awaited by idling the main looper with ShadowLooper.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.appopen.AppOpenAd;

import app.listeners.InterstitialLoadCallback;
import app.listeners.RetryCallback;
import app.listeners.TemplateAdLoadedListener;

import com.example.photorecoveryapp.Activities.AudioScannerActivity;
import com.example.photorecoveryapp.Activities.CrousalActivity;
import com.example.photorecoveryapp.Activities.MainActivity;
import com.example.photorecoveryapp.Activities.Photos_Scanner_Activity;
import com.example.photorecoveryapp.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Gets the application that Robolectric created, through the same cast that production code
     * uses.
     */
    static MyApplication app() {
        return MyApplication.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the loaded ad or null. Callers dereference the result, so a failed load shows up as
     * a NullPointerException.
     */
    static AppOpenAd load() throws InterruptedException {
        AtomicReference<AppOpenAd> loaded = new AtomicReference<>();
        AppOpenAd.load(app(), "unit", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                loaded.set((AppOpenAd) ad);
            }
        });
        // Polls up to 200 times, idling the main looper and sleeping 5 ms each time, so it waits
        // at least about one second before giving up.
        for (int i = 0; i < 200 && loaded.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return loaded.get();
    }

    @Test
    public void appOpenAdsLoadDirectlyOrInTheBackgroundAndCloseThroughTheManager() throws Exception {
        Activity activity = Robolectric.buildActivity(Photos_Scanner_Activity.class).setup().get();
        int[] completed = {0};
        // Runs the same load, attach and show twice, once with the switches off and once on. Each
        // show must add one completion, hence the 2 asserted after the loop.
        for (boolean background : new boolean[] {false, true}) {
            o6.xr.d.on = background;
            o6.pq.Z7.on = background;
            try {
                AppOpenAd ad = load();
                assertNotNull(ad.getResponseInfo());
                // Attaches the manager's own ContentCallback, so its finish path runs when the ad
                // closes.
                ad.setFullScreenContentCallback(app().appOpenAdManager.new ContentCallback(() -> completed[0]++));
                ad.show(activity);
            } finally {
                // Reset in finally, so a failing pass does not leave the switches on for later
                // tests.
                o6.xr.d.on = false;
                o6.pq.Z7.on = false;
            }
        }
        assertEquals(2, completed[0]);
        // A null context and a null unit id must each fail at once with NullPointerException.
        assertThrows(NullPointerException.class, () -> AppOpenAd.load(null, "unit", new AdRequest.Builder().build(), null));
        assertThrows(NullPointerException.class, () -> AppOpenAd.load(activity, null, new AdRequest.Builder().build(), null));
        AtomicReference<Throwable> offMain = new AtomicReference<>();
        // Calling load off the main thread must throw IllegalStateException. The throwable is
        // carried out of the thread through offMain for the assert.
        Thread thread = new Thread(() -> {
            try {
                AppOpenAd.load(activity, "unit", new AdRequest.Builder().build(), null);
            } catch (Throwable t) {
                offMain.set(t);
            }
        });
        thread.start();
        thread.join();
        assertTrue(offMain.get() instanceof IllegalStateException);
    }

    @Test
    public void theManagerShowsALoadedAdOrCompletesAtOnce() {
        Activity activity = Robolectric.buildActivity(Photos_Scanner_Activity.class).setup().get();
        ShadowLooper.idleMainLooper(); // the ad loaded at start
        int[] completed = {0};
        // The ad loaded at start is shown here, and the assert expects its completion to be
        // counted already.
        app().appOpenAdManager.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(1, completed[0]);
        // the next ad is still loading: nothing to show, so it completes at once
        app().appOpenAdManager.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(2, completed[0]);
        // After the first show, finish started a reload, so the second call found no ad and
        // completed at once, and its own loadAd was skipped because a load was in flight. Idling
        // finishes that reload, so the third call shows an ad and the count reaches 3.
        ShadowLooper.idleMainLooper();
        app().appOpenAdManager.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(3, completed[0]);
    }

    /**
     * Sets the screen qualifiers before building the activity, so the banner is sized for that
     * screen. It expects exactly one AdView in bannerFrame and checks that size.d holds.
     */
    static AdSize banner(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Photos_Scanner_Activity activity = Robolectric.buildActivity(Photos_Scanner_Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        LinearLayout frame = activity.bannerFrame;
        assertEquals(1, frame.getChildCount());
        AdSize size = ((AdView) frame.getChildAt(0)).adSize;
        assertTrue(size.d);
        return size;
    }

    @Test
    public void bannerHeightFollowsTheWidthWithinItsCapAndFloor() {
        // 392 dp wide gives height 61. Wider screens raise it (480 to 68, 640 to 81, 700 to 87) up
        // to 90 at 1000 dp, and a screen only 300 dp tall drops it to 50.
        AdSize phone = banner("w392dp-h851dp");
        assertEquals(392, phone.width);
        assertEquals(61, phone.height);
        assertEquals(87, banner("w700dp-h1000dp").height);
        assertEquals(81, banner("w640dp-h1000dp").height);
        assertEquals(68, banner("w480dp-h1000dp").height);
        assertEquals(90, banner("w1000dp-h2000dp").height);
        assertEquals(50, banner("w400dp-h300dp").height);
    }

    @Test
    public void interstitialFailuresStillOpenTheScreen() {
        // With 4 as the third callback argument, the screen that must start is
        // AudioScannerActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KProgressHUD hud = new KProgressHUD(activity);
        hud.dialog.show();
        InterstitialLoadCallback callback = new InterstitialLoadCallback(activity, hud, 4);
        callback.onAdFailedToLoad(new LoadAdError());
        assertFalse(hud.dialog.isShowing());
        assertEquals(AudioScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each start it returns, so this second assert checks a new
        // start made through RetryCallback's show-failure path.
        new RetryCallback(callback).onAdFailedToShowFullScreenContent(new AdError());
        assertEquals(AudioScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNativeAdBeforeTheCarouselHasItsViewIsRefused() {
        // A directly constructed activity never ran onCreate, so the listener must throw Kotlin's
        // UninitializedPropertyAccessException instead of using the ad.
        assertThrows(UninitializedPropertyAccessException.class, () -> new TemplateAdLoadedListener(new CrousalActivity()).onNativeAdLoaded(new NativeAd()));
    }
}
