// Stand-in for the data-transport SDK's internal uploader initialiser (no served package exposes it): active contexts and an upload scheduler.
package a5;

import java.util.ArrayList;
import java.util.List;

import u4.s_2;

public final class u_2 {
    /** The store of active transport contexts. */
    public final Store b = new Store();
    /** The upload scheduler. */
    public final Scheduler c = new Scheduler();


    public static final class Store {
        public final List<s_2> contexts = new ArrayList<>();

        /** The active transport contexts. */
        public Iterable<s_2> p() {
            return new ArrayList<>(contexts);
        }
    }

    public static final class Scheduler {
        /** Every upload asked for, in order: the context and its attempt number. */
        public final List<Upload> scheduled = new ArrayList<>();
        public static final class Upload {
            public final s_2 context;
            public final int attempt;

            Upload(s_2 context, int attempt) {
                this.context = context;
                this.attempt = attempt;
            }
        }

        /** Schedules an upload: records it in order. */
        public void b(s_2 context, int attempt) {
            scheduled.add(new Upload(context, attempt));
        }
    }
}
