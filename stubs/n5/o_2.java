// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

public final class o_2 {
    public static final o_2 f = new o_2();

    public final m_2 b = new m_2();
}
