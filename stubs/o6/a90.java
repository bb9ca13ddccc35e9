// Stand-in for the mobile ads SDK, not the real SDK.
package o6;

public final class a90 {
    public static final zt1 b = new zt1();
}
