// Stand-in for the mobile ads SDK, not the real SDK.
package o6;

public final class k00 {
}
