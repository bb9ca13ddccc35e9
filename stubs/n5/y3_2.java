// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

import android.content.Context;

public final class y3_2 {
    public static y3_2 a(Context context, g2_2 requestData) {
        return new y3_2();
    }
}
