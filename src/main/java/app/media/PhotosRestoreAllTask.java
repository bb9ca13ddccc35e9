/*
 * An AsyncTask that lists images from the media store on API 29 and later, or by walking the file
 * system before that, and posts counts and the final list to a Handler. doInBackground fills
 * photoItems on the worker thread. onProgressUpdate and onPostExecute run on the UI thread and
 * forward through send. A task instance can be executed only once, as with every AsyncTask, so
 * photoItems and progress are never reset.
 */
package app.media;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import ads.banner.BannerAds;

import models.ImageModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The photo twin of AudioLoader and VideoLoader: what 3000 carries a running count, what 1000 the
 * finished list of ImageModel. "all", in any case, lists every image; any other value lists only
 * the restored photos.
 */
public final class PhotosRestoreAllTask extends AsyncTask
{
    /**
     * Each publish sends the value before incrementing it, so the first count posted is 0 and the
     * n-th is n - 1.
     */
    public int progress = 0;
    public Handler handler;
    /**
     * Filled in doInBackground and returned as its result, so onPostExecute receives this same
     * list.
     */
    public ArrayList<ImageModel> photoItems = new ArrayList<>();
    public Activity activity;

    public PhotosRestoreAllTask(FragmentActivity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // execute must get at least one string: an empty array throws
        // ArrayIndexOutOfBoundsException, and a null first element throws NullPointerException.
        String[] from = (String[]) objects;
        boolean all = from[0].equalsIgnoreCase("all");
        if (Build.VERSION.SDK_INT > 28) {
            // As in the twins, only the "all" query publishes progress.
            String selection = all ? null : MediaStore.Images.Media.RELATIVE_PATH + " like ? ";
            // The LIKE pattern matches any relative path containing Pictures/RestoredPhotos, such
            // as "Pictures/RestoredPhotos/" or a subfolder of it.
            String[] selectionArgs = all ? null : new String[] {"%Pictures/RestoredPhotos%"};
            // A null projection returns every column, though only _ID is read from each row.
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    if (all) {
                        publishProgress(new Integer[]{progress++});
                    }
                    // Each row becomes a content uri: id 42 gives EXTERNAL_CONTENT_URI followed by
                    // /42.
                    photoItems.add(new ImageModel(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)));
                }
                cursor.close();
            }
        } else {
            // "all" walks from the external storage root, and any other value walks only
            // BannerAds.PHOTOS_DIR. Unlike the media-store branch, this walk publishes progress
            // for every match in both modes.
            scanImageFiles(VideoLoader.listDirectoryFiles(all ? Environment.getExternalStorageDirectory().getAbsolutePath() : BannerAds.PHOTOS_DIR));
        }
        return photoItems;
    }

    /**
     * Depth-first walk that collects, by path, names ending in lowercase ".jpg", ".jpeg" or ".png".
     */
    public final void scanImageFiles(File[] files) {
        // A null listing ends that branch of the walk without adding anything.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanImageFiles(VideoLoader.listDirectoryFiles(file.getPath()));
            } else if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")) {
                publishProgress(new Integer[]{progress++});
                photoItems.add(new ImageModel(file.getPath()));
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objects) {
        // The count is the first element of the published array and travels boxed in obj under
        // what 3000.
        send(3000, ((Integer[]) objects)[0]);
    }

    @Override
    public final void onPostExecute(Object objects) {
        // objects is the list that doInBackground returned, posted under what 1000.
        send(1000, objects);
    }

    public final void send(int what, Object obj) {
        // With a null handler the task still runs in full but posts nothing.
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }
}
