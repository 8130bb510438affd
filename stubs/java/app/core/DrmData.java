// Stand-in for an ExoPlayer internal type (not rebuilt): DRM init data.
package app.core;

public class DrmData {
}
