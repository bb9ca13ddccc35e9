/*
 * Serves three callback roles from one class, each casting target to the type its role needs, so
 * an instance works only in the role matching the object it was built with. As a DataTransport
 * critical section it reschedules the active contexts. As a carousel image listener it sets
 * CrousalActivity images. As a Transformer it turns a session event into encoded bytes.
 */
package app.listeners;

import android.util.Log;
import android.widget.ImageView;

import com.example.photorecoveryapp.Activities.CrousalActivity;

import java.io.IOException;
import java.io.StringWriter;

public final class WrappedCallback implements com.google.android.datatransport.Transformer, com.synnapps.carouselview.ImageListener, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {

    public final Object target;

    public WrappedCallback(Object obj) {
        this.target = obj;
    }

    public final Object execute() {
        a5.u_2 initializer = (a5.u_2) target;
        // Each context from b.loadActiveContexts() is handed to c.schedule with 1, and null is
        // returned.
        for (com.google.android.datatransport.runtime.TransportContext transportContext : initializer.b.loadActiveContexts()) {
            initializer.c.schedule(transportContext, 1);
        }
        return null;
    }

    /**
     * position indexes onboardingImages and must be within its bounds.
     */
    public final void setImageForPosition(int position, ImageView imageView){
        CrousalActivity activity = (CrousalActivity) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity,"this$0");
        Log.d("poxxs",String.valueOf(position));
        imageView.setImageResource(activity.onboardingImages[position]);
    }

    public final Object apply(Object obj){
        q9.j_2 logger = (q9.j_2) this.target;
        q9.r_2 value = (q9.r_2) obj;
        // Fails with NullPointerException when target is null.
        logger.getClass();
        com.google.firebase.encoders.DataEncoder encoder = q9.s_2.a;
        encoder.getClass();
        StringWriter writer = new StringWriter();
        try {
            // An IOException is swallowed, so the returned bytes hold only what was written before
            // the failure.
            encoder.encode(value, writer);
        } catch (IOException unused) {
        }
        String encode = writer.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encode, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        Log.d("EventGDTLogger", "Session Event: " + encode);
        // Encoded as UTF-8 whatever the device's default charset is.
        byte[] bytes = encode.getBytes(kotlin.text.Charsets.UTF_8);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }


}
