// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

/** The orientation parcel. */
public final class f4_2 {
    public final int a;

    public f4_2(int orientation) {
        a = orientation;
    }
}
