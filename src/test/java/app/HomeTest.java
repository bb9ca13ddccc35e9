/*
 * Exercises the home screen under Robolectric: each test builds MainActivity through home, taps
 * views the activity exposes as fields, and reads back started intents, dialogs and toasts from
 * Robolectric shadows. home optionally grants the media permissions before launch, then runs the
 * main looper so work posted during setup, such as the promo or permission dialog, has appeared
 * before any assertion. MainActivity.clickCounter is static, so resetCounter zeroes it before
 * every test and the interstitial test can count its taps from zero. settle stands in for drawing,
 * which the drawer's open and close animation otherwise waits on.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.example.photorecoveryapp.Activities.AudioScannerActivity;
import com.example.photorecoveryapp.Activities.MainActivity;
import com.example.photorecoveryapp.Activities.Photos_Scanner_Activity;
import com.example.photorecoveryapp.Activities.RestoredActivity;
import com.example.photorecoveryapp.Activities.Video_Scaner_Activity;
import com.example.photorecoveryapp.SettingsActivity;

import dialogs.PromoDialog;

import java.util.concurrent.TimeUnit;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    @Before
    public void resetCounter() {
        // Without this reset a count left over from an earlier test would shift which taps take
        // the ad path in the tile test.
        MainActivity.clickCounter = 0;
    }

    /**
     * With granted false nothing is granted, so the activity takes its no-permission path, which
     * the last test expects to show a permission dialog.
     */
    static MainActivity home(boolean granted) {
        if (granted) {
            // Granting before buildActivity matters: the activity's permission check runs during
            // setup and must already see the grant.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted during setup, so the dialogs they show exist when a test reads
        // ShadowDialog.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the drawer's slide frame by frame, as drawing would (the host draws nothing). */
    static void settle(MainActivity activity) {
        // Sixty frames of 16 ms advance the clock about 960 ms; each computeScroll lets the drawer
        // move to where the advanced clock puts it, so the slide finishes.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.drawerLayout.computeScroll();
        }
    }

    static String message(Dialog dialog) {
        // Reads the standard message TextView of an AlertDialog-style dialog; a dialog without one
        // makes this throw NullPointerException.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void promoDialogShowsThreeStarsAndCloses() {
        home(true);
        PromoDialog promo = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PromoDialog) promo = (PromoDialog) dialog;
        }
        assertTrue(promo.isShowing());
        // A delta of 0f demands exactly three stars.
        assertEquals(3f, ((RatingBar) promo.findViewById(R.id.rating_promo)).getRating(), 0f);
        assertEquals("2", ((TextView) promo.findViewById(R.id.tv_rating_count)).getText().toString());
        promo.findViewById(R.id.btn_promo_close).performClick();
        assertFalse(promo.isShowing());
    }

    @Test
    public void headerShowsTheAdAndOpensDrawerSettingsAndFeedback() {
        MainActivity activity = home(true);
        assertEquals(View.VISIBLE, activity.nativeAdView.getVisibility());
        activity.menuButton.performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.feedbackButton.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getDataString());

        ((ViewGroup) activity.navigationView.getParent()).removeView(activity.navigationView);
        // Once the NavigationView is detached, no drawer has start gravity, and the menu tap is
        // expected to throw DrawerLayout's IllegalArgumentException; the AssertionError below is
        // not caught, so a tap that throws nothing fails the test.
        try {
            activity.menuButton.performClick();
            throw new AssertionError("no drawer, yet no exception");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("No drawer view found with gravity"));
        }
    }

    @Test
    public void tilesOpenTheirScreensWithAnInterstitialOnEveryThirdOpen() {
        MainActivity activity = home(true);
        // Seven taps cycling through the tiles; screens holds, at the same index, the activity
        // each tap must start.
        View[] tiles = {activity.photosFolderLayout, activity.recoverLayout, activity.videosContactLayout, activity.musicLayout,
                activity.photosFolderLayout, activity.recoverLayout, activity.videosContactLayout};
        Class<?>[] screens = {Photos_Scanner_Activity.class, RestoredActivity.class, Video_Scaner_Activity.class, AudioScannerActivity.class,
                Photos_Scanner_Activity.class, RestoredActivity.class, Video_Scaner_Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            // Indices 0, 3 and 6 are the first, fourth and seventh opens, so with the counter
            // starting at zero every third open goes through the ad.
            if (i % 3 == 0) {
                // the ad path: the HUD shows and the screen opens only once the ad has closed
                assertNull("open " + (i + 1), shadowOf(activity).getNextStartedActivity());
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowLooper.idleMainLooper();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            assertEquals("open " + (i + 1), screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Every one of the seven taps is counted, ad or not.
        assertEquals(7, MainActivity.clickCounter);
    }

    @Test
    public void withoutPermissionTheDialogAsksAndTheAnswerIsHandled() {
        MainActivity activity = home(false);
        // Built with nothing granted, home leaves the permission dialog as the latest one shown.
        Dialog permission = ShadowDialog.getLatestDialog();
        permission.findViewById(R.id.btn_permissions).performClick();
        assertFalse(permission.isShowing());
        // Request code 200 is used again below when feeding results back to
        // onRequestPermissionsResult.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Arrays are wrapped in lists because assertEquals on two arrays compares identity, while
        // lists compare element by element in order.
        assertEquals(java.util.List.of(MEDIA), java.util.List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Takes the permission prompt's intent off the queue, so the assertNull after the tile tap
        // checks only what the tap itself started.
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt

        activity.photosFolderLayout.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You need to allow access permissions", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // 0 is PERMISSION_GRANTED for both permissions, expected to give a toast; -1 is
        // PERMISSION_DENIED, expected to bring back the permission dialog.
        activity.onRequestPermissionsResult(200, MEDIA, new int[] {0, 0});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(200, MEDIA, new int[] {-1, -1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You need to allow access permissions", message(ShadowDialog.getLatestDialog()));
    }
}
