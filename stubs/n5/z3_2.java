// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

public final class z3_2 {
    public static z3_2 z() {
        return new z3_2();
    }
}
