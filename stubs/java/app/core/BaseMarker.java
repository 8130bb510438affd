// Stand-in for a Google Mobile Ads internal type (not rebuilt): a marker.
package app.core;

public interface BaseMarker {
}
