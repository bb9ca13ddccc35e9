package models;

import android.net.Uri;

/**
 * A scanned or restored video: a content uri from API 29 on, a file path before that.
 */
public class VideoItem {
    public Uri uri;
    public String path;
    public boolean selected;

    public VideoItem(Uri uri) {
        this.uri = uri;
    }

    public VideoItem(String path) {
        this.path = path;
    }
}
