/*
 * Restores videos on a background thread into public movie storage and notifies a handler when
 * done. On API 28 and below it copies each item's path into BannerAds.VIDEOS_DIR with a
 * FileChannel transfer and passes each copy to MediaScanner. Above that level saveUriToFile stages
 * each item's uri in the app's files directory, and the bytes are then streamed into a pending
 * MediaStore video entry that is published by setting IS_PENDING back to 0. A single item list
 * drives both branches, supplying path on older levels and uri on newer ones. onPreExecute and
 * onPostExecute show and close a progress dialog and send message 2000.
 */
package app.media;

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
import models.VideoItem;
import com.example.photorecoveryapp.Activities.Video_Scaner_Activity;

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

public final class VideoRestoreTask extends AsyncTask<String, String, String> {

    public Context context;
    public ProgressDialog progressDialog;
    public Handler handler;
    /**
     * One list serves both branches: its path fields are read on API 28 and below, and its uri
     * fields above that.
     */
    public ArrayList<VideoItem> items;

    /**
     * The activity serves as both the context and the owner of the progress dialog.
     */
    public VideoRestoreTask(Video_Scaner_Activity scanner_activity, ArrayList<VideoItem> items, Video_Scaner_Activity.ScanHandler handler) {
        this.context = scanner_activity;
        this.handler = handler;
        this.items = items;
    }

    /**
     * Copies the content behind the uri into the app's files directory, under its display name.
     */
    public static File saveUriToFile(Context context, Uri uri) throws IOException {
        // Staged copies go into the app's private files directory, not shared storage.
        String path = context.getFilesDir().getPath();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        // A uri with no row (the file is gone) leaves the name null.
        String name = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
        cursor.close();
        if (name != null) {
            // Strips any folders from the display name, so a name such as clips/a.mp4 is stored as
            // a.mp4.
            name = new File(name).getName();
        }
        // A copy whose name matches an earlier one replaces that earlier file.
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
        if (progressDialog != null) {
            // Runs on the main thread after doInBackground, and msg is always null.
            progressDialog.cancel();
            progressDialog = null;
        }
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 2000;
            message.obj = msg;
            handler.sendMessage(message);
        }
        super.onPostExecute(msg);
    }

    @Override
    protected String doInBackground(String... voids) {
        int i;
        if (Build.VERSION.SDK_INT <= 28) {
            for (i = 0; i < items.size(); i++) {
                File file = new File(items.get(i).path);
                // The name is the current second followed by the index, so two videos copied in
                // the same second end in ss0.mp4 and ss1.mp4.
                File dst = new File(BannerAds.VIDEOS_DIR + (File.separator + String.valueOf(new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(new Date()) + i + ".mp4")));
                if (!dst.exists()) {
                    new File(BannerAds.VIDEOS_DIR).mkdirs();
                }
                try (FileInputStream fileInputStream = new FileInputStream(file);
                     FileOutputStream fileOutputStream = new FileOutputStream(dst)) {
                    FileChannel src = fileInputStream.getChannel();
                    FileChannel dest = fileOutputStream.getChannel();
                    // Transfers the full source length, starting at offset 0, in a single call.
                    src.transferTo(0, src.size(), dest);
                    src.close();
                    if (dest != null) {
                        dest.close();
                    }
                    new MediaScanner(context, dst);
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }

        } else {

            // A null list skips copying on this branch only.
            if (items != null) {
                for (i = 0; i < items.size(); i++) {
                    try {
                        // Items without a uri are skipped.
                        if (items.get(i).uri != null) {
                            // Staging produces a regular file for the FileInputStream below. If
                            // staging fails, control jumps to the outer catch and this item is
                            // skipped.
                            File file = saveUriToFile(context, items.get(i).uri);
                            // Logs the staged file's absolute path, name and path.
                            Log.e("f", file.getAbsolutePath());
                            Log.e("f", file.getName());
                            Log.e("f", file.getPath());
                            String DISPLAY_NAME = "video_" +
                                    System.currentTimeMillis() + ".mp4";
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/RestoredVideos");
                            values.put(MediaStore.MediaColumns.TITLE, DISPLAY_NAME);
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, DISPLAY_NAME);
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                            // DATE_ADDED takes seconds and DATE_TAKEN milliseconds, which is why
                            // only the first is divided.
                            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                            // The entry is created with IS_PENDING set to 1, so it stays hidden
                            // from other apps until the copy below finishes.
                            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                            // Inserts into the primary external volume's video collection.
                            Uri itemUri = context.getContentResolver().insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                            // If the insert returns no uri, nothing was created and the item is
                            // skipped.
                            if (itemUri == null) continue;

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
                            // Clearing first means the update sends only IS_PENDING = 0, which
                            // publishes the finished entry without resending the other columns.
                            values.clear();
                            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                            context.getContentResolver().update(itemUri, values, null, null);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Both branches return null, and that null becomes the handler message's obj.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is built on context, the activity passed to the constructor, and blocks
        // cancellation until onPostExecute closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Restoring");
        progressDialog.show();
    }

}
