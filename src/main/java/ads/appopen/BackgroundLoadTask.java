/*
 * Runs the app-open load steps as a Runnable, using the context, unit id, request and callback
 * fixed at construction. run builds an object through f_2 and its d call. When that object is
 * non-null, run calls x1, M3 and t3 on it in that order, passing the orientation parcel, then a ul
 * holding the callback and unit id, then the request data. A RemoteException goes to g90.i with
 * the #007 message, and an IllegalStateException goes to d40 under "AppOpenAd.load", so neither
 * escapes run.
 */
package ads.appopen;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

import n5.f4_2;
import n5.f_2;
import n5.g2_2;
import n5.k0_2;
import n5.m_2;
import n5.o_2;
import n5.y3_2;
import n5.z3_2;

import o6.d40;
import o6.g90;
import o6.k00;
import o6.ul;

public final class BackgroundLoadTask implements Runnable{

    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final int orientation;
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback;


    /**
     * The same load sequence as AppOpenAd.load, run on the background executor.
     */
    @Override
    public final void run() {
        try {
            g2_2 requestData = adRequest.a;
            k00 adapterCreator = new k00();
            try {
                z3_2 adSizeParcel = z3_2.z();
                m_2 clientBuilder = o_2.f.b;
                k0_2 adManager = (k0_2) new f_2(clientBuilder,context, adSizeParcel, adUnitId, adapterCreator).d(context, false);
                f4_2 orientationParcel = new f4_2(orientation);
                // When d gives null, nothing further runs, so the callback gets no call from this
                // task.
                if (adManager != null) {
                    adManager.x1(orientationParcel);
                    adManager.M3(new ul(loadCallback, adUnitId));
                    adManager.t3(y3_2.a(context, requestData));
                }
            } catch (RemoteException e2) {
                g90.i("#007 Could not call remote method.", e2);
            }
        } catch (IllegalStateException e4) {
            d40.c(context).b("AppOpenAd.load", e4);
        }
    }

    public BackgroundLoadTask(Context context, String adUnitId, AdRequest adRequest
            , AppOpenAd.AppOpenAdLoadCallback loadCallback){
        this.context=context; this.adUnitId=adUnitId;
        // Orientation is always 1, whatever the caller passes.
        this.adRequest=adRequest; orientation=1;
                this.loadCallback=loadCallback;
    }

}
