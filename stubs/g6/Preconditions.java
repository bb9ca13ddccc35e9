// Stand-in for the mobile ads SDK, not the real SDK.
package g6;

import android.os.Looper;

public final class Preconditions {
    /** Throws IllegalStateException with the message when not called on the main thread. */
    public static void d(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
