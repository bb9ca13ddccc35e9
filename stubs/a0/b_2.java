// Stand-in for the crash-reporting SDK's internal logger (no served package exposes it): debug and warning lines under one tag.
package a0;

import android.util.Log;

public final class b_2 {
    public static final b_2 B = new b_2("FirebaseCrashlytics");

    private final String tag;

    public b_2(String tag) {
        this.tag = tag;
    }

    /** Logs at debug level. */
    public void c(String msg) {
        Log.d(tag, msg);
    }

    /** Logs a warning, with the throwable when there is one. */
    public void k(String msg, Throwable th) {
        Log.w(tag, msg, th);
    }
}
