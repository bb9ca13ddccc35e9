// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

import o6.pq;

/** p_2.d.c.a(flag) reads a flag's value. */
public final class p_2 {
    public static final p_2 d = new p_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(pq flag) {
            return flag.on;
        }
    }
}
