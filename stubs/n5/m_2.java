// Stand-in for the mobile ads SDK, not the real SDK.
package n5;

public final class m_2 {
}
