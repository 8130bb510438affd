// Stand-in for a Google Mobile Ads internal type (not rebuilt): a metadata listener.
package app.core;

public interface MetadataListener {
    void onMetadataChanged();
}
