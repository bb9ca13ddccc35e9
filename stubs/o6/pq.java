// Stand-in for the mobile ads SDK, not the real SDK.
package o6;

import android.content.Context;

/** A flag, off unless a test sets {@code on}; Z7 sends app-open loads to the executor with xr.d. */
public final class pq {
    public static final pq Z7 = new pq();

    public boolean on;

    public static void b(Context context) {
    }
}
