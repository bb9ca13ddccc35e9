// Stand-in for the sessions SDK's internal session-event encoder (no served package exposes it): writes a session event as JSON.
package q9;

import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public final class s_2 {
    /** Encodes a q9.r_2 as a JSON object of its fields. */
    public static final DataEncoder a = new DataEncoder() {
        @Override public void encode(Object obj, Writer writer) throws IOException {
            writer.write(encode(obj));
        }

        @Override public String encode(Object obj) {
            r_2 event = (r_2) obj;
            try {
                return new JSONObject().put("eventType", event.eventType).put("sessionId", event.sessionId)
                        .put("sessionIndex", event.sessionIndex).put("timestampUs", event.timestampUs).toString();
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    };

    private s_2() {
    }
}
