// Stand-in for the sessions SDK's internal session-event encoder (no served package exposes it): writes a session event as JSON.
package q9;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public final class s_2 {
    /** Encodes a q9.r_2 as a JSON object of its fields. */
    public static final DataEncoder a = new DataEncoder() {
        @Override public void encode(Object obj, Writer writer) throws IOException {
            if (!(obj instanceof r_2)) {
                throw new EncodingException("No encoder for " + (obj == null ? "null" : obj.getClass().getName()));
            }
            r_2 e = (r_2) obj;
            writer.write("{\"eventType\":" + quote(e.eventType) + ",\"sessionId\":" + quote(e.sessionId)
                    + ",\"sessionIndex\":" + e.sessionIndex + ",\"timestampUs\":" + e.timestampUs + "}");
            writer.flush();
        }

        @Override public String encode(Object obj) {
            StringWriter writer = new StringWriter();
            try {
                encode(obj, writer);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            return writer.toString();
        }
    };

    private s_2() {
    }

    static String quote(String s) {
        if (s == null) return "null";
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') out.append('\\').append(ch);
            else if (ch == '\n') out.append("\\n");
            else if (ch == '\r') out.append("\\r");
            else if (ch == '\t') out.append("\\t");
            else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.append('"').toString();
    }
}
