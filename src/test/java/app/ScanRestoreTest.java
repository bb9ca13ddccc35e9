/*
 * Runs the photo, video and audio scanners and the restored-files screen against real files
 * written under Robolectric's external storage directory. setUp registers MediaStoreProvider under
 * the media authority and grants the media permissions before any activity is built. The tests
 * never assume results are ready right after a tap: waitFor alternates idling the main looper with
 * short sleeps until a condition holds or about five seconds pass. Native graphics mode lets
 * Bitmap really encode JPEG and PNG files and decode them again, which shows needs to tell a
 * loaded thumbnail from a placeholder. Restores are checked by listing the target folders with
 * restored.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.example.photorecoveryapp.Activities.AudioScannerActivity;
import com.example.photorecoveryapp.Activities.Photos_Scanner_Activity;
import com.example.photorecoveryapp.Activities.RestoredActivity;
import com.example.photorecoveryapp.Activities.Video_Scaner_Activity;

import host.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanRestoreTest {
    /**
     * External storage root, set in setUp; every path given to put and putImage and every restore
     * folder checked is relative to it.
     */
    File storage;

    @Before
    public void setUp() {
        // Registered under the media authority that MediaStore's content URIs use, so media
        // queries made by the screens reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        storage = Environment.getExternalStorageDirectory();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms each; the condition is checked before each round, so
        // one that already holds costs no sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so running out of rounds fails with "timed out"
        // instead of passing silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    File put(String path, byte[] bytes) throws Exception {
        File file = new File(storage, path);
        // Creates any missing folders such as DCIM; an existing folder is fine, since the return
        // value is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    void putImage(String path, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Every pixel gets an opaque colour with channels 0x33, 0x66 and 0xcc, the values shows
        // looks for.
        bitmap.eraseColor(0xff3366cc);
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 only matters for JPEG, which is lossy; that is why shows allows a
            // tolerance rather than an exact match.
            bitmap.compress(format, 90, out);
        }
    }

    /** Whether the tile's image shows the colour that putImage writes, not the placeholder. */
    static boolean shows(View tile) {
        Drawable drawable = ((ImageView) tile.findViewById(R.id.ivPic)).getDrawable();
        // A missing or non-bitmap drawable counts as the placeholder.
        if (!(drawable instanceof BitmapDrawable)) return false;
        int pixel = ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
        // Each channel must lie within 7 of the written value; a JPEG decode giving red 0x35, for
        // example, passes since the difference is 2.
        return Math.abs(Color.red(pixel) - 0x33) < 8 && Math.abs(Color.green(pixel) - 0x66) < 8 && Math.abs(Color.blue(pixel) - 0xcc) < 8;
    }

    /** Taps the scan button, then the dialog's start button. */
    static void scan(Activity activity) {
        activity.findViewById(R.id.btn_scan_Photos).performClick();
        // Expects the scan button to show an androidx AlertDialog; any other dialog class fails
        // here with ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The start button is an app view inside the dialog's content, so it is found through the
        // window's decor view.
        dialog.getWindow().getDecorView().findViewById(R.id.btn_Restored).performClick();
    }

    static File[] restored(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null while the folder does not exist yet, as before the first restore;
        // an empty array lets waitFor compare lengths without null checks.
        return files == null ? new File[0] : files;
    }

    @Test
    public void photosAreScannedSelectedAndRestored() throws Exception {
        putImage("DCIM/a.jpg", Bitmap.CompressFormat.JPEG);
        putImage("DCIM/b.png", Bitmap.CompressFormat.PNG);
        Photos_Scanner_Activity activity = Robolectric.buildActivity(Photos_Scanner_Activity.class).setup().get();
        scan(activity);
        // Both images, JPEG in DCIM and PNG, are expected in photoItems.
        waitFor(() -> activity.photoItems.size() == 2);
        assertEquals("1 files found", activity.itemsCountText.getText().toString());
        assertEquals(View.GONE, activity.mainScanLayout.getVisibility());

        GridView grid = activity.gridView;
        // Waits until both cells are laid out and their decoded images, not placeholders, are on
        // screen.
        waitFor(() -> grid.getChildCount() == 2 && shows(grid.getChildAt(0)) && shows(grid.getChildAt(1)));
        // Taps views freshly built by the adapter rather than the grid's children; the selection
        // count still changes, so the test expects selection to follow the item, not the on-screen
        // cell.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivPic).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivPic).performClick();
        // selectedItemText and restoreButton are static fields, read through the class.
        assertEquals("2", Photos_Scanner_Activity.selectedItemText.getText().toString());
        assertEquals(View.VISIBLE, Photos_Scanner_Activity.restoreButton.getVisibility());

        Photos_Scanner_Activity.restoreButton.performClick();
        File dir = new File(storage, "Pictures/RestoredPhotos");
        // Restore is finished once both files exist in the folder and each item's selected flag is
        // cleared again.
        waitFor(() -> restored(dir).length == 2 && !activity.photoItems.get(0).selected && !activity.photoItems.get(1).selected);
        // Guards against a restore that creates the file but writes nothing into it.
        assertTrue(restored(dir)[0].length() > 0);
    }

    @Test
    public void anEmptyPhotoScanSaysSo() throws Exception {
        Photos_Scanner_Activity activity = Robolectric.buildActivity(Photos_Scanner_Activity.class).setup().get();
        scan(activity);
        // With no images written, the scan is expected to end with this text and the scan button
        // hidden.
        waitFor(() -> "NO item found".equals(activity.itemsCountText.getText().toString()));
        assertEquals(View.GONE, activity.scanButton.getVisibility());
    }

    @Test
    public void videosAreScannedSelectedAndRestored() throws Exception {
        // Two videos in different folders; both must be found, so the scan covers more than one
        // folder.
        File a = put("Movies/a.mp4", new byte[] {1, 2}), b = put("Download/b.mp4", new byte[] {4, 5});
        Video_Scaner_Activity activity = Robolectric.buildActivity(Video_Scaner_Activity.class).setup().get();
        scan(activity);
        waitFor(() -> activity.videos.size() == 2);
        GridView grid = activity.videoGrid;
        // Selects only position 1, so exactly one file should be restored.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivPic).performClick();
        assertEquals("1 items selected", Video_Scaner_Activity.selectedItemText.getText().toString());

        Video_Scaner_Activity.restoreButton.performClick();
        File dir = new File(storage, "Movies/RestoredVideos");
        waitFor(() -> restored(dir).length == 1 && !activity.videos.get(1).selected);
        // Both sources are 2 bytes long, so this length check holds whichever of them sits at
        // position 1.
        assertEquals(2, restored(dir)[0].length());
        assertTrue(restored(dir)[0].getName().matches("video_\\d+\\.mp4"));

        // A video removed after the scan is skipped, not restored empty.
        a.delete();
        // With both sources deleted, selecting position 0 and restoring must leave the folder at
        // one file.
        b.delete();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivPic).performClick();
        Video_Scaner_Activity.restoreButton.performClick();
        waitFor(() -> !activity.videos.get(0).selected);
        assertEquals(1, restored(dir).length);
    }

    @Test
    public void onlyMp3AudioIsListedAndRestored() throws Exception {
        File a = put("Music/a.mp3", new byte[] {1}), b = put("Music/b.mp3", new byte[] {2, 2});
        // A .wav file in the same folder must not be listed, so only two items are expected.
        put("Music/c.wav", new byte[] {3});
        AudioScannerActivity activity = Robolectric.buildActivity(AudioScannerActivity.class).setup().get();
        scan(activity);
        waitFor(() -> activity.audioItems.size() == 2);
        assertTrue(activity.audioItems.get(0).path.endsWith(".mp3") && activity.audioItems.get(1).path.endsWith(".mp3"));

        GridView grid = activity.gridView;
        // Audio rows take the tap on the whole row view rather than on an image inside it.
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        AudioScannerActivity.restoreButton.performClick();
        File dir = new File(storage, "Music/RestoredAudios");
        waitFor(() -> restored(dir).length == 2 && !activity.audioItems.get(0).selected && !activity.audioItems.get(1).selected);
        // After the restore the selection count reads zero again.
        assertEquals("0 items selected", AudioScannerActivity.selectedItemText.getText().toString());

        // Audio removed after the scan is skipped, not restored empty.
        a.delete();
        b.delete();
        grid.getAdapter().getView(0, null, grid).performClick();
        AudioScannerActivity.restoreButton.performClick();
        waitFor(() -> !activity.audioItems.get(0).selected);
        // The deleted sources add no files, so the count stays at the two restored before.
        assertEquals(2, restored(dir).length);
    }

    @Test
    public void restoredFilesAreListedInTabsAndOpenAViewer() throws Exception {
        // Files go straight into the three restore folders; Music/other.mp3 lies outside them and
        // must not appear in the audio tab, whose count is checked to be 1.
        putImage("Pictures/RestoredPhotos/p.png", Bitmap.CompressFormat.PNG);
        put("Movies/RestoredVideos/v.mp4", new byte[] {1});
        put("Music/RestoredAudios/s.mp3", new byte[] {1});
        put("Music/other.mp3", new byte[] {1});
        RestoredActivity activity = Robolectric.buildActivity(RestoredActivity.class).setup().get();
        assertEquals("Pictures", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Videos", activity.tabLayout.getTabAt(1).getText());
        assertEquals("Audio", activity.tabLayout.getTabAt(2).getText());

        // The tab's fragment and its adapter may not exist yet right after setup, so grid can
        // return null until then.
        waitFor(() -> grid(activity) != null && grid(activity).getAdapter() != null);
        GridView photos = grid(activity);
        assertEquals(1, photos.getAdapter().getCount());
        waitFor(() -> photos.getChildCount() == 1 && shows(photos.getChildAt(0)));
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.ivPic).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());

        // Jumps to the videos tab without animation; the wait also requires a different adapter,
        // so the photos tab's grid is not mistaken for the new one.
        activity.viewPager.setCurrentItem(1, false);
        waitFor(() -> grid(activity) != null && grid(activity).getAdapter() != null && grid(activity).getAdapter() != photos.getAdapter());
        GridView videos = grid(activity);
        assertEquals(1, videos.getAdapter().getCount());
        videos.getAdapter().getView(0, null, videos).findViewById(R.id.imgv_play).performClick();
        viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("video/*", viewer.getType());

        activity.viewPager.setCurrentItem(2, false);
        waitFor(() -> grid(activity) != null && grid(activity).getAdapter() != null && grid(activity).getAdapter() != videos.getAdapter());
        // The audio tab is a one-column list, unlike the photo and video grids.
        assertEquals(1, grid(activity).getNumColumns());
        View row = grid(activity).getAdapter().getView(0, null, grid(activity));
        assertEquals(1, grid(activity).getAdapter().getCount());
        assertEquals("s.mp3", ((TextView) row.findViewById(R.id.tv_song_name)).getText().toString());
    }

    /** The grid of the tab on screen. */
    static GridView grid(RestoredActivity activity) {
        // Looks up the fragment tagged "f" followed by the current page index; returns null until
        // both that fragment and its view exist.
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + activity.viewPager.getCurrentItem());
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.gv_restored);
    }
}
