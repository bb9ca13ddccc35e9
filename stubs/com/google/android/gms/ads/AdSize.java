// Stand-in for the mobile ads SDK, not the real SDK.
package com.google.android.gms.ads;

/** A width and height in dp. */
public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width, height;
    /** Set for an anchored adaptive size. */
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
