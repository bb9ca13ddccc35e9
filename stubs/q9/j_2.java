// Stand-in for the sessions SDK's internal event logger (no served package exposes it); callers only cast to it.
package q9;

public final class j_2 {
}
