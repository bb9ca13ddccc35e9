// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

import android.content.Context;

import o6.k00;

/** Creates the app-open ad manager. */
public final class f_2 {
    public f_2(m_2 clientBuilder, Context context, z3_2 adSize, String adUnitId, k00 adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new k0_2();
    }
}
