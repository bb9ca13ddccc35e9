/*
 * Runs five Robolectric tests, each building an app component directly and asserting on its public
 * fields and return values. The emoji test replaces the process-wide EmojiCompat instance through
 * reset and clears it at both ends. The options test feeds a recording KeyUpdater into a SHA-256
 * digest to check order and caching. The report test reads Robolectric's captured log, the
 * telemetry test reads its initializer's recording scheduler, and the scanner test pumps the main
 * looper until the connection closes.
 */
package parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import ads.banner.MediaScanner;

import app.emoji.EmojiTextWatcher;
import app.emoji.EmojiTransformationMethod;
import app.listeners.CrashReportSubmitCallback;
import app.listeners.WrappedCallback;
import app.resource.Option;
import app.resource.Options;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.gms.tasks.Tasks;

import host.MediaStoreProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    @Test
    public void emojiProcessingWaitsUntilEmojiCompatHasLoaded() {
        // Clearing the singleton first means the watcher sees no configured EmojiCompat, whatever
        // an earlier test left behind.
        EmojiCompat.reset((EmojiCompat) null);
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        EmojiTextWatcher watcher = new EmojiTextWatcher(edit);
        watcher.onTextChanged(new SpannableStringBuilder("hi"), 0, 0, 2);
        assertNull(watcher.refreshCallback); // not configured: skipped

        // A one-slot array lets the loader lambda hand its callback out, since captured locals
        // must be effectively final; the load stays pending until the test calls onLoaded.
        EmojiCompat.MetadataRepoLoaderCallback[] loading = new EmojiCompat.MetadataRepoLoaderCallback[1];
        EmojiCompat.reset(new EmojiCompat.Config(callback -> loading[0] = callback) { });
        watcher.onTextChanged(new SpannableStringBuilder("hi"), 0, 0, 2);
        // Once EmojiCompat is configured, even while still loading, the first change creates the
        // refresh callback and the next change reuses that same instance.
        EmojiTextWatcher.EditTextRefreshCallback refresh = watcher.refreshCallback;
        assertNotNull(refresh);
        watcher.onTextChanged(new SpannableStringBuilder("hi!"), 2, 0, 1);
        assertSame(refresh, watcher.refreshCallback);

        // Created while loading is still pending; its output is checked only after the metadata
        // has loaded.
        EmojiTransformationMethod method = new EmojiTransformationMethod(PasswordTransformationMethod.getInstance());
        loading[0].onLoaded(MetadataRepo.create(Typeface.DEFAULT));
        // Idling runs whatever the load posted to the main thread before the state is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(EmojiCompat.LOAD_STATE_SUCCEEDED, EmojiCompat.get().getLoadState());
        // The wrapped password method still masks: two characters give two bullets, so the emoji
        // wrapper keeps the inner transformation's output.
        assertEquals("\u2022\u2022", method.getTransformation("ab", edit).toString());
        // Resetting again keeps the loaded instance out of later tests in the same process.
        EmojiCompat.reset((EmojiCompat) null);
    }

    @Test
    public void optionsDigestEachKeyAndValueInIndexOrder() throws Exception {
        List<String> fed = new ArrayList<>();
        // Records each key=value it is handed, and feeds the key bytes and the value's low byte to
        // the digest, so the list shows the order Options walks its entries.
        Option.KeyUpdater<Integer> updater = (keyBytes, value, digest) -> {
            fed.add(new String(keyBytes, StandardCharsets.UTF_8) + "=" + value);
            digest.update(keyBytes);
            digest.update(value.byteValue());
        };
        Option<Integer> width = new Option<>("width", 0, updater);
        Option<Integer> height = new Option<>("height", 0, updater);
        Options options = new Options();
        options.values.put(width, 640);
        options.values.put(height, 480);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        // The expected order comes from the index order of values (keyAt/valueAt), not from
        // insertion order.
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            expected.add(((Option<?>) options.values.keyAt(i)).key + "=" + options.values.valueAt(i));
        }
        assertEquals(expected, fed);
        byte[] cached = width.keyBytes;
        // A second pass must reuse the same keyBytes array, so a key's bytes are built once and
        // then kept on the Option.
        options.updateDiskCacheKey(MessageDigest.getInstance("SHA-256"));
        assertSame(cached, width.keyBytes);

        assertEquals(Integer.valueOf(640), options.getOptionValue(width));
        // An absent option falls back to its own default, here 7.
        assertEquals(Integer.valueOf(7), options.getOptionValue(new Option<>("depth", 7, updater)));
        options.values.put(Option.of(3, "depth"), null);
        // A different Option instance with key "depth" finds the stored entry, and the stored null
        // beats the default 7.
        assertNull(options.getOptionValue(new Option<>("depth", 7, updater)));
        assertThrows(IllegalArgumentException.class, () -> Option.of(1, ""));
    }

    @Test
    public void reportContinuationDeletesTheEnqueuedReport() throws Exception {
        // A real temp file lets the test observe whether the callback deletes the report.
        File report = File.createTempFile("report", ".json");
        CrashReportSubmitCallback callback = new CrashReportSubmitCallback(new s8.n0_2());
        // A successful task yields true and removes the report file.
        assertEquals(true, callback.then(Tasks.forResult(new s8.e0_2("session-1", report))));
        assertFalse(report.exists());
        // The same file, now already gone, still yields true; the failed deletion shows only as a
        // FirebaseCrashlytics log line.
        assertEquals(true, callback.then(Tasks.forResult(new s8.e0_2("session-2", report))));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(log -> log.msg.startsWith("Crashlytics could not delete report file")));
        // A failed task yields false.
        assertEquals(false, callback.then(Tasks.forException(new Exception("offline"))));
    }

    @Test
    public void telemetryCallbacksScheduleUploadsAndEncodeEvents() {
        a5.u_2 initializer = new a5.u_2();
        // Two contexts go into the initializer's store; execute should schedule one upload for
        // each.
        initializer.b.contexts.addAll(Arrays.asList(TransportContext.builder().setBackendName("cct").build(), TransportContext.builder().setBackendName("legacy").build()));
        // execute returns null and schedules uploads in store order, so the second entry is
        // "legacy", with attempt 1.
        assertNull(new WrappedCallback(initializer).execute());
        assertEquals(2, initializer.c.scheduled.size());
        assertEquals("legacy", initializer.c.scheduled.get(1).context.getBackendName());
        assertEquals(1, initializer.c.scheduled.get(1).attempt);

        q9.r_2 event = new q9.r_2("SESSION_START", "s1", 0, 5L);
        byte[] bytes = (byte[]) new WrappedCallback(new q9.j_2()).apply(event);
        // Read as UTF-8, the bytes must equal what q9.s_2.a.encode gives for the same event.
        assertEquals(q9.s_2.a.encode(event), new String(bytes, StandardCharsets.UTF_8));
        // execute on a wrapper around q9.j_2 throws ClassCastException instead of running.
        assertThrows(ClassCastException.class, () -> new WrappedCallback(new q9.j_2()).execute());
    }

    @Test
    public void mediaScannerScansItsFileAndReleasesTheConnection() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaScanner scanner = new MediaScanner(RuntimeEnvironment.getApplication(), File.createTempFile("song", ".mp3"));
        // Polls at most 200 rounds, idling the main looper and sleeping 10 ms each (about 2 s in
        // all), because the scan finishes asynchronously.
        for (int i = 0; i < 200 && scanner.connection.isConnected(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Once its single file has been scanned, the scanner must have disconnected.
        assertFalse(scanner.connection.isConnected());
    }
}
