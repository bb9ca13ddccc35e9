// Stand-in for the crash-reporting SDK's internal report sender (no served package exposes it); callers only cast to it.
package s8;

public final class n0_2 {
}
