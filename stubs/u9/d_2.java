// Stand-in for the sessions SDK's internal transform function (no served package exposes it): maps one value to another.
package u9;

public interface d_2 {
    Object apply(Object obj);
}
