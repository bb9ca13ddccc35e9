// Stand-in for the mobile ads SDK, not the real SDK.
package o6;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class x80 {
    /** One background (daemon) thread, so tasks run in order. */
    public static final Executor b = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ads-background");
        thread.setDaemon(true);
        return thread;
    });
}
