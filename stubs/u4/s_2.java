// Stand-in for the data-transport SDK's internal transport context (no served package exposes it): a backend by name.
package u4;

public final class s_2 {
    public final String backendName;

    public s_2(String backendName) {
        this.backendName = backendName;
    }

    @Override public boolean equals(Object o) {
        return o instanceof s_2 && backendName.equals(((s_2) o).backendName);
    }

    @Override public int hashCode() {
        return backendName.hashCode();
    }

    @Override public String toString() {
        return "TransportContext(" + backendName + ")";
    }
}
