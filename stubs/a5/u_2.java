// Stand-in for the data-transport SDK's internal uploader initialiser (no served package exposes it): active contexts and an upload scheduler.
package a5;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.List;

public final class u_2 {
    /** The store of active transport contexts. */
    public final Store b = new Store();
    /** The upload scheduler. */
    public final Scheduler c = new Scheduler();


    public static final class Store {
        public final List<TransportContext> contexts = new ArrayList<>();

        /** The active transport contexts. */
        public Iterable<TransportContext> loadActiveContexts() {
            return new ArrayList<>(contexts);
        }
    }

    public static final class Scheduler {
        /** Every upload asked for, in order: the context and its attempt number. */
        public final List<Upload> scheduled = new ArrayList<>();
        public static final class Upload {
            public final TransportContext context;
            public final int attempt;

            Upload(TransportContext context, int attempt) {
                this.context = context;
                this.attempt = attempt;
            }
        }

        /** Schedules an upload: records it in order. */
        public void schedule(TransportContext context, int attempt) {
            scheduled.add(new Upload(context, attempt));
        }
    }
}
