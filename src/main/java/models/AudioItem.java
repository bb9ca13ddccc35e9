package models;

import android.net.Uri;

/**
 * A scanned or restored audio file. Size is in whole mebibytes.
 */
public class AudioItem {
    public Uri uri;
    public String path;
    public String name;
    public long size;
    public String date;
    public boolean selected;

    /** From the media store: the display name stands as the path too, which the .mp3 filter reads. */
    public AudioItem(Uri uri, String name, String date) {
        this.uri = uri;
        this.path = name;
        this.name = name;
        this.date = date;
    }

    public AudioItem(String path, String name, long size, String date) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.date = date;
    }

    public AudioItem(Uri uri, String path, boolean selected) {
        this.uri = uri;
        this.path = path;
        this.name = path;
        this.selected = selected;
    }
}
