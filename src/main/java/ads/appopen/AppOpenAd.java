/*
 * Loads an app-open ad through a static entry point, while subclasses supply showing, the
 * full-screen content callback and response info. The load checks its arguments and the calling
 * thread, then either hands the work to a background executor or builds the ad manager directly.
 * On the direct path, orientation and a listener wrapping loadCallback and adUnitId are set before
 * the request is sent. The result reaches the caller only through loadCallback, and remote-call
 * failures are logged rather than thrown.
 */
package ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.example.photorecoveryapp.MyApplication;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.common.internal.Preconditions;

import n5.f4_2;
import n5.f_2;
import n5.g2_2;
import n5.k0_2;
import n5.m_2;
import n5.o_2;
import n5.p_2;
import n5.y3_2;
import n5.z3_2;

import o6.g90;
import o6.k00;
import o6.pq;
import o6.ul;
import o6.x80;
import o6.xr;

public abstract class AppOpenAd {

    public static abstract class AppOpenAdLoadCallback extends com.google.android.gms.ads.AdLoadCallback {

    }

    /**
     * A null context or adUnitId throws NullPointerException before any other work, and the thread
     * check then rejects calls made off the main thread.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        if (adUnitId == null) {
            throw new NullPointerException("adUnitId cannot be null.");
        }
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        pq.b(context);
        // When both flags are on, the load runs on the background executor instead
        if ((Boolean) xr.d.d() && (Boolean) p_2.d.c.a(pq.Z7)) {
            // BackgroundLoadTask fixes orientation to 1, matching DEFAULT_ORIENTATION on the direct path.
            x80.b.execute(new BackgroundLoadTask(context, adUnitId, adRequest, loadCallback));
            return;
        }
        g2_2 requestData = adRequest.a;
        k00 adapterCreator = new k00();
        try {
            z3_2 adSizeParcel = z3_2.z();
            m_2 clientBuilder = o_2.f.b;
            // The manager comes from f_2's d(context, false) cast to k0_2, and it can be null, in
            // which case the method returns without passing loadCallback anywhere.
            k0_2 adManager = (k0_2) new f_2(clientBuilder, context, adSizeParcel, adUnitId, adapterCreator).d(context, false);

            final int DEFAULT_ORIENTATION = 1;
            f4_2 orientationParcel = new f4_2(DEFAULT_ORIENTATION);
            if (adManager != null) {
                // Orientation and the listener are set before t3 sends the request, so both are in
                // place when the request goes out.
                adManager.x1(orientationParcel);
                adManager.M3(new ul(loadCallback, adUnitId));
                adManager.t3(y3_2.a(context, requestData));
                return;
            }
        } catch (RemoteException e2) {
            // A RemoteException is caught and logged here, so the caller sees a normal return and
            // must rely on loadCallback for the outcome.
            g90.i("#007 Could not call remote method.", e2);
        }
        return;

    }
    public abstract void setFullScreenContentCallback(MyApplication.AppOpenAdManager.ContentCallback callback);

    public abstract void show(Activity activity);

    public abstract com.google.android.gms.ads.ResponseInfo getResponseInfo();
}
