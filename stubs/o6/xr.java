// Stand-in for the mobile ads SDK, not the real SDK.
package o6;

/** A flag, off unless a test sets {@code on}. */
public final class xr {
    public static final xr d = new xr();

    public boolean on;

    public Object d() {
        return on;
    }
}
