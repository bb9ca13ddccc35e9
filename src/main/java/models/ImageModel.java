package models;

import android.net.Uri;

/**
 * A scanned or restored photo: a content uri from API 29 on, a file path before that.
 */
public class ImageModel {
    public Uri uri;
    public String path;
    public boolean selected;

    public ImageModel(Uri uri) {
        this.uri = uri;
    }

    public ImageModel(String path) {
        this.path = path;
    }
}
