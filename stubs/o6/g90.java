// Stand-in for the mobile ads SDK, not the real SDK.
package o6;

import android.util.Log;

public final class g90 {
    public static void i(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
