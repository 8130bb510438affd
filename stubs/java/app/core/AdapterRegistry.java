// Stand-in for a Google Mobile Ads internal type (not rebuilt): the signal adapters' registry.
package app.core;

public class AdapterRegistry {
    public void prepare(String name) {
    }

    public SignalAdapter getAdapter(String name) {
        return null;
    }
}
