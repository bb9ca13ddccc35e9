// Stand-in for the mobile ads SDK, not the real SDK.
package o6;

import android.content.Context;
import android.util.Log;

/** Reports caught exceptions. */
public final class d40 {
    public static d40 c(Context context) {
        return new d40();
    }

    public void b(String where, Throwable throwable) {
        Log.e("Ads", where, throwable);
    }
}
