/*
 * Collects audio entries on a background thread and reports them to a Handler. doInBackground
 * picks a source from its first string argument and the API level, and fills the shared audioItems
 * list in one of two ways: a MediaStore query when the API level is above 28, or a recursive walk
 * of external storage for .mp3 files. Each item that gets reported bumps the progress counter
 * through publishProgress, and onProgressUpdate turns that into a message with what 3000. When the
 * task ends, onPostExecute sends the whole list with what 1000.
 */
package app.media;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import models.AudioItem;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class AudioLoader extends AsyncTask
{
    public final String TAG = AudioLoader.class.getName();
    /**
     * Count of reported items, post-incremented, so the first progress message carries 0 and after
     * n reports the counter holds n.
     */
    public int progress = 0;
    /**
     * Result list, filled in place by either source and returned as the task result.
     */
    public ArrayList<AudioItem> audioItems = new ArrayList<>();
    /**
     * Receiver of progress and result messages; when null, nothing is sent.
     */
    public Handler handler;
    /**
     * Used only for its content resolver in the MediaStore branches.
     */
    public Activity activity;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
    public AudioLoader(FragmentActivity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Expects at least one string argument: "all" in any letter case lists every audio file, and
     * any other value lists only the restored folder.
     */
    @Override
    public final Object doInBackground(Object[] objects) {
        String[] from = (String[]) objects;
        if(from[0].equalsIgnoreCase("all")){
            // API level 29 and up reads from MediaStore, while lower levels read the file system
            // directly.
            if(Build.VERSION.SDK_INT > 28){
                // With no projection, selection or sort order, the query returns every column of
                // every external audio row.
                Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

                if (cursor != null) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int displayName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                        int lastModifiedTime = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);

                        Long imageId = cursor.getLong(id);
                        String fileName = cursor.getString(displayName);
                        // The modified time is kept as raw column text (seconds since the epoch),
                        // unlike the formatted date that the file walk produces.
                        String lastModified = cursor.getString(lastModifiedTime);
                        // Appends the row id to the collection URI, so id 42 yields the audio
                        // collection URI followed by /42.
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, imageId);

                        publishProgress(new Integer[]{progress++});
                        audioItems.add(new AudioItem(contentUri, fileName,lastModified));
                    }
                    cursor.close();
                }
            }else{
                // Starts at the root of external storage; a missing or empty root leaves the list
                // empty.
                String AUDIO_PATH1 = Environment.getExternalStorageDirectory().getAbsolutePath();
                if(listDirectoryFiles(AUDIO_PATH1)!=null && listDirectoryFiles(AUDIO_PATH1).length!=0)
                    scanAudioFiles(listDirectoryFiles(AUDIO_PATH1));
            }
        }else{
            if(Build.VERSION.SDK_INT > 28){
                Uri contentUri = null;
                // The % on both sides lets LIKE match any relative path containing
                // Music/RestoredAudios, including folders below it.
                String[] selectionArgs = new String[] {"%Music/RestoredAudios%"};
                String selection = MediaStore.Audio.Media.RELATIVE_PATH + " like ? ";
                Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
                if (cursor != null) {
                    // Unlike the full listing, this loop publishes no progress.
                    for (int i=0;i<cursor.getCount();i++) {
                        cursor.moveToPosition(i);

                        int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int lastModifiedTime = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                        Long imageId = cursor.getLong(id);
                        String lastModified = cursor.getString(lastModifiedTime);
                        contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, imageId);
                        int displayName1 = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                        String fileName = cursor.getString(displayName1);
                        audioItems.add(new AudioItem(contentUri, fileName,lastModified));
                    }

                    cursor.close();
                }

            }else{
                // Reads the RestoredAudios folder directly under the external storage root.
                String AUDIO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/RestoredAudios";
                Log.d(TAG, "doInBackground: "+AUDIO_PATH.toString());
                if(listDirectoryFiles(AUDIO_PATH)!=null && listDirectoryFiles(AUDIO_PATH).length!=0)
                    scanAudioFiles(listDirectoryFiles(AUDIO_PATH));
            }
        }
        return audioItems;
    }

    /**
     * Walks the array depth-first, finishing each subdirectory before the next entry. A null
     * array, such as one from a path that is not a directory, ends that branch quietly. Only names
     * ending in lowercase .mp3 are collected.
     */
    public final void scanAudioFiles(File[] files)
    {
        if (files == null)
        {
            return;
        }
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                File[] array = listDirectoryFiles(files[i].getPath());
                scanAudioFiles(array);
            }
            else if (files[i].getName().endsWith(".mp3"))
            {
                publishProgress(new Integer[]{progress++});
                java.util.Date lastModDate = new java.util.Date(files[i].lastModified());
                // SimpleDateFormat built from a pattern alone uses the default locale, so month
                // abbreviations follow the device language.
                DateFormat formatter = new SimpleDateFormat("MMM dd,yyyy");
                String date = formatter.format(lastModDate);

                // Size is in whole megabytes by integer division: 5,500,000 bytes becomes 5371 and
                // then 5, and any file under 1,048,576 bytes gives 0.
                audioItems.add(new AudioItem(files[i].getAbsolutePath(), files[i].getName(), (files[i].length()/1024/1024),date));
                Log.d(TAG, "checkFileOfDirectory: "+files[i].getName() +" "+files[i].getName().endsWith(".mp3")+" Size: "+files[i].length()/1024/1024 +"date: "+date);
            }
        }
    }

    // Entries of the directory at the path, or null if the path is no directory
    public static File[] listDirectoryFiles(String path)
    {
        File fl = new File(path);
        if (!fl.isDirectory())
        {
            return null;
        }
        return fl.listFiles();
    }

    @Override
    public final void onProgressUpdate(Object[] objects)
    {
        // Runs on the UI thread with the value given to publishProgress.
        Integer[] progressValue = (Integer[]) objects;
        if (handler != null)
        {
            Message msg = Message.obtain();
            msg.what = 3000;
            msg.obj = progressValue[0];
            handler.sendMessage(msg);
        }
    }

    @Override
    public final void onPostExecute(Object objects)
    {
        // The object passed in is the audioItems list itself, so the receiver of the 1000 message
        // gets that same list.
        ArrayList<AudioItem> resultList = (ArrayList<AudioItem>) objects;

        if (handler != null)
        {
            Message msg = Message.obtain();
            msg.what = 1000;
            msg.obj = resultList;
            handler.sendMessage(msg);
        }
        super.onPostExecute(resultList);
    }
}
