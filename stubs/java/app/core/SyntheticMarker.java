// Stand-in for an ExoPlayer internal type (not rebuilt): a synthetic constructor marker.
package app.core;

public final class SyntheticMarker {
}
