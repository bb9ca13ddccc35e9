// Stand-in for the sessions SDK's internal session event (no served package exposes it): the event's values.
package q9;

public final class r_2 {
    public final String eventType;
    public final String sessionId;
    public final int sessionIndex;
    public final long timestampUs;

    public r_2(String eventType, String sessionId, int sessionIndex, long timestampUs) {
        this.eventType = eventType;
        this.sessionId = sessionId;
        this.sessionIndex = sessionIndex;
        this.timestampUs = timestampUs;
    }
}
