// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

/** The request data of an AdRequest. */
public final class g2_2 {
}
