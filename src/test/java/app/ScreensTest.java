/*
 * Walks the screens around the scanners: splash routing, the onboarding carousel, the language
 * picker, settings, guide and welcome, the plain layouts and the deleted-contacts reader. next
 * takes the next queued started intent and maps it to the target class, so each tap's destination
 * is checked in the order of taps. State passes between screens through shared preferences:
 * "Settings" with key app_lang for the language, and "MyPref" with key Agreed for the welcome
 * screen. The contacts test registers ContactsProvider under the contacts authority, inserts
 * deleted raw contacts, and compares what RestoreContactActivity collects and logs under the
 * displayName tag.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.photorecoveryapp.Activities.CrousalActivity;
import com.example.photorecoveryapp.Activities.DeletedContactActivity;
import com.example.photorecoveryapp.Activities.GuideActivity;
import com.example.photorecoveryapp.Activities.MainActivity;
import com.example.photorecoveryapp.Activities.RestoreContactActivity;
import com.example.photorecoveryapp.Activities.SecretFolderActivity;
import com.example.photorecoveryapp.Activities.SplashScreen;
import com.example.photorecoveryapp.Activities.WelcomeScreen;
import com.example.photorecoveryapp.LanguageActivity;
import com.example.photorecoveryapp.PremiumActivity;
import com.example.photorecoveryapp.SettingsActivity;

import host.ContactsProvider;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Returns null when nothing was started, Intent.class as a marker for an intent with no
     * component such as a view intent, and otherwise the target class.
     */
    static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? Intent.class : classOf(intent);
    }

    static Class<?> classOf(Intent intent) {
        try {
            // Loads the target class by name; a name that cannot be loaded fails the test as an
            // AssertionError instead of a checked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashAppliesTheLanguageAndRoutesAfterFiveSeconds() {
        // commit writes synchronously, so the splash reads "fr" while it is created.
        app().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("app_lang", "fr").commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash is expected to apply the stored language to the default locale.
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals(splash.getString(R.string.recover_lost_data_from_your_device), ((TextView) splash.findViewById(R.id.text_id)).getText().toString());
        // Four seconds in nothing has started yet; two more make six, past the five-second delay,
        // and the carousel opens.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(null, next(splash));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(CrousalActivity.class, next(splash));
        assertTrue(splash.isFinishing());

        // A second launch in the same test is expected to route straight home instead of to the
        // carousel.
        SplashScreen second = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(MainActivity.class, next(second));
    }

    @Test
    public void carouselShowsItsPagesAndAdThenTheCrossOpensLanguageOnce() {
        CrousalActivity activity = Robolectric.buildActivity(CrousalActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        com.synnapps.carouselview.CarouselView carousel = activity.findViewById(R.id.carouselView);
        // Three onboarding pages are expected, the first showing onboarding_1.
        assertEquals(3, carousel.x.getAdapter().getCount());
        assertEquals(R.drawable.onboarding_1, shadowOf(((ImageView) carousel.x.getChildAt(0)).getDrawable()).getCreatedFromResId());
        carousel.x.setCurrentItem(1);
        assertEquals(activity.getString(R.string.secret_photo_vault), activity.getMainText().getText().toString());
        assertEquals(activity.getString(R.string.coming_soon), activity.getSubText().getText().toString());
        carousel.x.setCurrentItem(2);
        assertEquals(activity.getString(R.string.recover_lost_files), activity.getMainText().getText().toString());
        // On the last page the subtitle is INVISIBLE, so it keeps its space, and the native ad
        // shows.
        assertEquals(View.INVISIBLE, activity.getSubText().getVisibility());
        assertEquals(View.VISIBLE, activity.getNativeAdView().getVisibility());

        // The first tap on the cross opens the language picker; a second tap goes home, which is
        // what "once" in the test name checks.
        activity.getCloseImage().performClick();
        assertEquals(LanguageActivity.class, next(activity));
        activity.getCloseImage().performClick();
        assertEquals(MainActivity.class, next(activity));
    }

    /** Taps the row with the name, then done; answers the stored code. */
    static String pick(String name) {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_language);
        // Lets the RecyclerView lay out its rows; only laid-out rows are children, so a name
        // beyond the visible rows is never tapped and the stored code stays as it was.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.lan_item)).getText().toString().equals(name)) {
                list.getChildAt(i).findViewById(R.id.container_item).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(MainActivity.class, next(activity));
        // Returns null if nothing has been stored under app_lang.
        return app().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("app_lang", null);
    }

    @Test
    public void languagePickerStoresTheChosenCode() {
        // Each pick builds a fresh picker, so each assertion sees only the code stored by its own
        // tap.
        assertEquals("fr", pick("French"));
        assertEquals("ur", pick("Urdu"));
        assertEquals("bn", pick("Bangla"));
        assertEquals("hi", pick("Hindi"));
        assertEquals("en", pick("English"));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndBackCloses() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.languageButton.performClick();
        assertEquals(LanguageActivity.class, next(settings));
        settings.purchaseButton.performClick();
        assertEquals(PremiumActivity.class, next(settings));
        settings.guideButton.performClick();
        assertEquals(GuideActivity.class, next(settings));
        // Passes null as the clicked view.
        settings.back(null);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void guideAndWelcomeLeadHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_Restored).performClick();
        assertEquals(MainActivity.class, next(guide));
        assertTrue(guide.isFinishing());

        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        welcome.privacyPolicyText.performClick();
        Intent policy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the scheme is checked, not the address.
        assertEquals("https", policy.getData().getScheme());
        welcome.agreeButton.performClick();
        assertEquals(MainActivity.class, next(welcome));
        // Agreeing must persist Agreed as true in MyPref.
        assertTrue(app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("Agreed", false));
    }

    @Test
    public void plainScreensShowTheirLayouts() {
        for (Class<? extends Activity> screen : java.util.List.of(PremiumActivity.class, DeletedContactActivity.class, SecretFolderActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The content root having at least one child shows the screen's layout was inflated.
            assertTrue(screen.getSimpleName(), ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }

    @Test
    public void deletedContactsAreReadOnceThePermissionIsGranted() {
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        // One named and one nameless contact, with contact ids 7 and 8 and deletion timestamps 200
        // and 100.
        for (Object[] row : new Object[][] {{"Ann", 7L, 200L}, {null, 8L, 100L}}) { // raw contact ids are 1 and 2
            ContentValues contact = new ContentValues();
            contact.put("display_name", (String) row[0]);
            contact.put("contact_id", (Long) row[1]);
            // deleted=1 marks each raw contact as deleted.
            contact.put("deleted", 1);
            app().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, contact);
            ContentValues deleted = new ContentValues();
            deleted.put("contact_id", (Long) row[1]);
            deleted.put("contact_deleted_timestamp", (Long) row[2]);
            app().getContentResolver().insert(ContactsContract.DeletedContacts.CONTENT_URI, deleted);
        }

        RestoreContactActivity activity = Robolectric.buildActivity(RestoreContactActivity.class).setup().get();
        // Launched without the permission, the activity requests READ_CONTACTS and reads nothing
        // yet.
        assertEquals("android.permission.READ_CONTACTS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(activity.stringList.isEmpty());
        // Request code 1 with -1, denied, leaves the list empty; with 0, granted, it fills with
        // the contact ids as strings in insertion order.
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_CONTACTS"}, new int[] {-1});
        assertTrue(activity.stringList.isEmpty());
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_CONTACTS"}, new int[] {0});
        assertEquals(java.util.List.of("7", "8"), activity.stringList);
        // The nameless contact is logged as the text "null".
        assertEquals(java.util.List.of("Ann", "null"), names());

        // With the permission held, onCreate reads the deleted raw contacts itself, nameless ones too.
        ShadowLog.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        Robolectric.buildActivity(RestoreContactActivity.class).setup();
        // This read lists the nameless contact first, the reverse of the permission-result read
        // above.
        assertEquals(java.util.List.of("null", "Ann"), names());
    }

    static java.util.List<String> names() {
        // Collects the messages logged under the displayName tag, in logging order.
        return ShadowLog.getLogsForTag("displayName").stream().map(item -> item.msg).collect(java.util.stream.Collectors.toList());
    }
}
