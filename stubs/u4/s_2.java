// Stand-in for the data-transport SDK's internal transport context (no served package exposes it): a backend by name.
package u4;

public final class s_2 {
    public final String backendName;

    public s_2(String backendName) {
        this.backendName = backendName;
    }
}
