// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import o6.ul;

/** The app-open ad manager: every request (t3) fills, delivered to the M3 listener on the main looper. */
public class k0_2 {
    private ul listener;

    public void x1(f4_2 orientation) throws RemoteException {
    }

    public void M3(ul listener) throws RemoteException {
        this.listener = listener;
    }

    public void t3(y3_2 request) throws RemoteException {
        final ul loadListener = listener;
        if (loadListener != null) new Handler(Looper.getMainLooper()).post(loadListener::onAdLoaded);
    }
}
