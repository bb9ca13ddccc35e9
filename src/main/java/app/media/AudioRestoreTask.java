/*
 * Restores selected audio recordings on a background thread into public music storage, then
 * notifies a handler. On API 28 and below it copies each item's file path into
 * BannerAds.AUDIOS_DIR with a FileChannel transfer and passes each copy to MediaScanner. Above
 * that level it stages each uri in the app's files directory through saveUriToFile, then streams
 * the bytes into a new pending MediaStore audio entry. onPreExecute shows a progress dialog the
 * user cannot cancel, and onPostExecute closes it and sends message 2000. Each constructor fills
 * only one of items and uris; if the running SDK level reads the other list, the loop runs over an
 * empty list and nothing is copied.
 */
package app.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import ads.banner.BannerAds;
import ads.banner.MediaScanner;
import models.AudioItem;
import com.example.photorecoveryapp.Activities.AudioScannerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * All three AsyncTask types are String, but doInBackground ignores its arguments and returns null,
 * so the handler always gets a null obj.
 */
public final class AudioRestoreTask extends AsyncTask<String, String, String> {

    public Context context;
    public ProgressDialog progressDialog;
    public Handler handler;
    /**
     * Starts as an empty list, so a task built from uris reaches the API 28 branch with nothing to
     * loop over instead of a null list.
     */
    public ArrayList<AudioItem> items = new ArrayList<>();
    public ArrayList<Uri> uris = new ArrayList<>();
    public Activity activity;

    /**
     * Takes a uri list for the MediaStore branch. The first activity becomes the context for
     * content-resolver calls, and the second is the window the progress dialog attaches to.
     */
    public AudioRestoreTask(AudioScannerActivity audioScannerActivity, AudioScannerActivity activity, ArrayList<Uri> uris, AudioScannerActivity.AudioScanHandler audioScanHandler) {
        this.context = audioScannerActivity;
        this.handler = audioScanHandler;
        this.uris = uris;
        this.activity = activity;
    }

    /**
     * Takes file-path items for the API 28 and lower branch, and uris keeps its empty default.
     */
    public AudioRestoreTask(AudioScannerActivity context, ArrayList<AudioItem> items, AudioScannerActivity.AudioScanHandler handler, AudioScannerActivity audioScannerActivity) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.activity = audioScannerActivity;
    }

    /**
     * Copies the content behind the uri into the app's files directory, under its display name.
     */
    public static File saveUriToFile(Context context, Uri uri) throws IOException {
        // A null uri returns null instead of throwing.
        if (uri == null) {
            return null;
        }
        String path = context.getFilesDir().getPath();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // The display name is read from the first row of the query result.
        int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        // A uri with no row (the file is gone) leaves the name null.
        String name = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
        cursor.close();
        if (name != null) {
            // Keeps only the last path segment, so a display name such as music/clip.mp3 becomes
            // clip.mp3 and the copy lands directly in the files directory.
            name = new File(name).getName();
        }
        // An existing file with this name is overwritten, because FileOutputStream truncates it.
        File file = new File(path + File.separatorChar + name);
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            try (OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            } catch (Exception e) {
                // Copy failures are logged and thrown on, so no empty or partial file is returned.
                Log.e("Save File", e.getMessage());
                e.printStackTrace();
                throw e;
            }
        } catch (Exception e) {
            Log.e("Save File", e.getMessage());
            e.printStackTrace();
            throw new IOException(e);
        }
        return file;
    }

    @Override
    protected void onPostExecute(String msg) {
        // Runs on the main thread after doInBackground. msg is always null here.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (handler != null) {
            Message message = Message.obtain();
            // The handler learns the restore has finished through what set to 2000, with the
            // result string as obj.
            message.what = 2000;
            message.obj = msg;
            handler.sendMessage(message);
        }
        super.onPostExecute(msg);
    }

    @Override
    protected String doInBackground(String... voids) {
        int i;
        // API 29 brought scoped storage, so levels up to 28 copy raw file paths and newer levels
        // go through MediaStore.
        if (Build.VERSION.SDK_INT <= 28) {
            for (i = 0; i < items.size(); i++) {
                File file = new File(items.get(i).path);
                // The name is the current time to the second followed by the index, so items 0 and
                // 1 copied in the same second end in ss0.mp3 and ss1.mp3 and do not collide.
                File dst = new File(BannerAds.AUDIOS_DIR + (File.separator + new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(new Date()) + i + ".mp3"));
                if (!dst.exists()) {
                    new File(BannerAds.AUDIOS_DIR).mkdirs();
                }
                try (FileInputStream fileInputStream = new FileInputStream(file);
                     FileOutputStream fileOutputStream = new FileOutputStream(dst)) {
                    FileChannel src = fileInputStream.getChannel();
                    FileChannel dest = fileOutputStream.getChannel();
                    // Copies the whole source in one call, from offset 0 up to its size.
                    src.transferTo(0, src.size(), dest);
                    src.close();
                    if (dest != null) {
                        dest.close();
                    }
                    new MediaScanner(context, dst);
                } catch (IOException io) {
                    Log.d("Exp", io.getMessage());
                    io.printStackTrace();
                }
            }
        } else {
            for (i = 0; i < uris.size(); i++) {
                File file = null;
                try {
                    // Each uri is first staged as a private file so a plain FileInputStream can
                    // read it below. A staging failure skips that uri.
                    file = saveUriToFile(context, uris.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                // The name uses the current millisecond, so entries made in different milliseconds
                // get different names.
                String DISPLAY_NAME = "Audio_" +
                        System.currentTimeMillis() + ".mp3";
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/RestoredAudios");
                contentValues.put(MediaStore.MediaColumns.TITLE, DISPLAY_NAME);
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, DISPLAY_NAME);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so only the first is
                // divided by 1000.
                contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                // While IS_PENDING is 1, the new entry stays hidden from other apps as its bytes
                // are written.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                // This branch runs only above API 28, so the Q check always selects the
                // volume-based uri.
                Uri collection = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ?
                        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                Uri itemUri = context.getContentResolver().insert(collection, contentValues);
                // If the entry cannot be created, the item is skipped and nothing is left to clean
                // up.
                if (itemUri == null) continue;

                //copy file data
                try (ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(itemUri, "w");
                     FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                     FileInputStream fis = new FileInputStream(file)) {
                    byte[] buffer = new byte[8 * 1024];
                    int length;
                    while ((length = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed copy is removed, not published.
                    context.getContentResolver().delete(itemUri, null, null);
                    continue;
                }
                // Clearing first makes the update change only IS_PENDING, which publishes the
                // entry once its bytes are in.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                context.getContentResolver().update(itemUri, contentValues, null, null);
            }
        }
        // The same null result is returned on both branches, whatever was copied.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground. The dialog is tied to activity rather
        // than context and stays up until onPostExecute cancels it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Restoring");
        progressDialog.show();
    }
}
