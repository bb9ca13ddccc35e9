// Stand-in for the crash-reporting SDK's internal report (no served package exposes it): a session id and its report file.
package s8;

import java.io.File;

public final class e0_2 {
    private final String sessionId;
    private final File reportFile;

    public e0_2(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    /** The session id. */
    public String c() {
        return sessionId;
    }

    /** The report file. */
    public File b() {
        return reportFile;
    }
}
