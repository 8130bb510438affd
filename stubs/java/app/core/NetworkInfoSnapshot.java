// Stand-in for a Google Mobile Ads internal type (not rebuilt): a network-info signal.
package app.core;

public class NetworkInfoSnapshot {
    public NetworkInfoSnapshot(String networkOperator, int connectionType, int networkType, int phoneType, boolean metered, int networkState) {
    }
}
