/*
 * Restores photos on a background thread into public pictures storage and reports completion to a
 * handler. On API 28 and below it copies each item's file path into BannerAds.PHOTOS_DIR and
 * passes the copy to MediaScanner. Above that level it decodes each uri with ImageDecoder and
 * re-encodes the bitmap as PNG through saveBitmap. onPreExecute shows a progress dialog the user
 * cannot cancel, and onPostExecute dismisses it and sends message 2000. Each constructor sets only
 * one of items and uris and leaves the other null, so the branch for the running SDK level needs
 * its own list to have been supplied.
 */
package app.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import ads.banner.BannerAds;
import ads.banner.MediaScanner;
import models.ImageModel;
import com.example.photorecoveryapp.Activities.Photos_Scanner_Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PhotoRestoreTask extends AsyncTask<String, String, String> {
    /**
     * Has no default value, so it stays null when the uri constructor is used.
     */
    public ArrayList<ImageModel> items;
    public ArrayList<Uri> uris;

    public Context context;
    public ProgressDialog progressDialog;
    public Handler handler;
    public Activity activity;

    /**
     * Takes file-path items for the API 28 and lower branch. The first activity is the context,
     * and the second owns the dialog.
     */
    public PhotoRestoreTask(Photos_Scanner_Activity photos_scanner_activity, Photos_Scanner_Activity activity, ArrayList<ImageModel> items, Photos_Scanner_Activity.PhotosScanHandler photosScanHandler) {
        this.context = photos_scanner_activity;
        this.handler = photosScanHandler;
        this.items = items;
        this.activity = activity;
    }

    /**
     * Takes image uris for the decode-and-save branch.
     */
    public PhotoRestoreTask(Photos_Scanner_Activity photos_scanner_activity, ArrayList<Uri> imageUris, Photos_Scanner_Activity.PhotosScanHandler photosScanHandler, Photos_Scanner_Activity activity) {
        this.context = photos_scanner_activity;
        this.handler = photosScanHandler;
        this.uris = imageUris;
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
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
        if (Build.VERSION.SDK_INT <= 28) {
            // An empty list skips the loop, but the list itself must not be null.
            if (items.size() != 0) {
                for (int i = 0; i < items.size(); i++) {
                    // Items without a path are skipped.
                    if (items.get(i).path != null) {
                        File file = new File(items.get(i).path);
                        // The name is the current second plus the index. The bytes are copied
                        // unchanged, so the .png suffix does not convert the image.
                        File dst = new File(BannerAds.PHOTOS_DIR + (File.separator + String.valueOf(new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(new Date()) + i + ".png")));
                        if (!dst.exists()) {
                            new File(BannerAds.PHOTOS_DIR).mkdirs();
                        }
                        try (FileInputStream fileInputStream = new FileInputStream(file);
                             FileOutputStream fileOutputStream = new FileOutputStream(dst)) {
                            FileChannel src = fileInputStream.getChannel();
                            FileChannel dest = fileOutputStream.getChannel();
                            src.transferTo(0, src.size(), dest);
                            src.close();
                            if (dest != null) {
                                dest.close();
                            }
                            new MediaScanner(context, dst);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            if (uris.size() != 0) {
                for (int i = 0; i < uris.size(); i++) {
                    Uri uri = null;
                    if (uris.get(i) != null) {
                        // ImageDecoder needs API 28 or later, which this branch always has.
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uris.get(i));
                        Bitmap bitmap = null;
                        try {
                            bitmap = ImageDecoder.decodeBitmap(source);
                            // The bitmap is saved under a name built from the current millisecond,
                            // so photos saved in different milliseconds get different names.
                            uri = saveBitmap(context, bitmap, "RecoverPhotos" + System.currentTimeMillis());
                        } catch (IOException e) {
                            // A decode or save failure is printed, and the loop continues with the
                            // next uri.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes the bitmap as PNG into Pictures/RestoredPhotos. On Q and later it returns the new
     * MediaStore uri; on older levels it writes a plain file and returns null. It throws
     * IOException if the entry cannot be created or compression fails, and the stream is closed in
     * both cases.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        boolean saved;
        Uri uri = null;
        OutputStream fos = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                // Places the entry in a RestoredPhotos folder under the shared Pictures directory.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "RestoredPhotos");
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
                fos = resolver.openOutputStream(uri);

            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString() + File.separator + "RestoredPhotos";

                File file = new File(imagesDir);

                if (!file.exists()) {
                    // mkdir creates only this last folder, so the public Pictures directory must
                    // already exist.
                    file.mkdir();
                }

                // On this branch the .png extension is added to the name directly.
                File image = new File(file, name + ".png");
                fos = new FileOutputStream(image);

            }

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (!saved) {
                throw new IOException("Failed to save bitmap.");
            }
            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
        return uri;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Restoring");
        progressDialog.show();
    }

}
