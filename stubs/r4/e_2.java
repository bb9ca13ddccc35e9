// Stand-in for the data-transport SDK's internal callback interface (no served package exposes it): a step that returns a value.
package r4;

public interface e_2 {
    Object a();
}
