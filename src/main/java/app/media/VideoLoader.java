/*
 * Collects video entries on a background thread and reports them to a Handler. doInBackground
 * picks a source from its first string argument and the API level. It fills videoItems either from
 * MediaStore content URIs (API level above 28) or from a recursive walk of external storage for
 * .mp4 files. Reported items are counted through publishProgress and sent by onProgressUpdate with
 * what 3000. onPostExecute then sends the finished list with what 1000. Each VideoItem holds only
 * a content URI or a file path.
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

import models.VideoItem;

import java.io.File;
import java.util.ArrayList;

public final class VideoLoader extends AsyncTask
{
    public final String TAG = VideoLoader.class.getName();
    /**
     * Post-incremented per reported item, so the first progress message carries 0.
     */
    public int progress = 0;
    /**
     * When null, no progress or result messages are sent.
     */
    public Handler handler;
    /**
     * Created in the constructor and filled in place by either source.
     */
    public ArrayList<VideoItem> videoItems;
    public Activity activity;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
    public VideoLoader(FragmentActivity activity, Handler handler) {
        this.videoItems = new ArrayList<>();
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // Needs at least one string: "all" in any case lists every video, and any other value
        // lists only the restored folder.
        String[] from = (String[]) objects;
        if(from[0].equalsIgnoreCase("all")){
            // API level 29 and up queries MediaStore; lower levels scan the file system.
            if(Build.VERSION.SDK_INT > 28){
                Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

                if (cursor != null) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        Long imageId = cursor.getLong(id);
                        // Only the row id is used: id 7 gives the video collection URI followed by
                        // /7.
                        Uri contentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageId);
                        publishProgress(new Integer[]{progress++});
                        videoItems.add(new VideoItem(contentUri));
                    }
                    cursor.close();
                }
            }else{
                String VIDEO_PATH1 = Environment.getExternalStorageDirectory().getAbsolutePath();
                if(listDirectoryFiles(VIDEO_PATH1)!=null && listDirectoryFiles(VIDEO_PATH1).length!=0)
                    scanVideoFiles(listDirectoryFiles(VIDEO_PATH1));
            }
        }else{
            if(Build.VERSION.SDK_INT > 28){
                Uri contentUri = null;
                // The surrounding % let LIKE match any relative path containing
                // Movies/RestoredVideos, subfolders included.
                String[] selectionArgs = new String[] {"%Movies/RestoredVideos%"};
                String selection = MediaStore.Video.Media.RELATIVE_PATH + " like ? ";
                Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
                if (cursor != null) {
                    // No progress is published in this loop.
                    for (int i=0;i<cursor.getCount();i++){
                        cursor.moveToPosition(i);
                        int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        Long imageId = cursor.getLong(id);
                        contentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageId);
                        videoItems.add(new VideoItem(contentUri));
                    }

                    cursor.close();
                }

            }else{
                // Before API level 29, restored videos are read from Download/RestoredVideos under
                // the storage root.
                String VIDEO_PATH = Environment.getExternalStorageDirectory()+"/Download/RestoredVideos";
                if(listDirectoryFiles(VIDEO_PATH)!=null && listDirectoryFiles(VIDEO_PATH).length!=0)
                    scanVideoFiles(listDirectoryFiles(VIDEO_PATH));
            }
        }
        return videoItems;
    }

    /**
     * Depth-first walk that recurses into each subdirectory before the next entry and stops
     * quietly on a null array. Only names ending in lowercase .mp4 are taken, and each is stored
     * by its path.
     */
    public final void scanVideoFiles(File[] files)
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
                scanVideoFiles(array);
            }
            else if (files[i].getName().endsWith(".mp4"))
            {
                publishProgress(new Integer[]{progress++});
                videoItems.add(new VideoItem(files[i].getPath()));
                Log.e("pathvideo1",files[i].getPath());
                Log.e("pathvideo2",files[i].getAbsolutePath());
                Log.d(TAG, "checkFileOfDirectory: "+files[i].getName() +" "+files[i].getName().endsWith(".mp4"));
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
        // Runs on the UI thread; what 3000 carries the counter value that was published.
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
        // Receives the videoItems list returned by doInBackground and forwards that same object
        // with what 1000.
        ArrayList<VideoItem> resultList = (ArrayList<VideoItem>) objects;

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
