// Stand-in for an ExoPlayer internal type (not rebuilt): ExoPlayer's Util.
package app.core;

public final class AudioUtil {
    public static float sanitizeFactor(float value) {
        return Math.max(0.1f, Math.min(value, 8.0f));
    }
}
