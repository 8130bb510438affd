package app.core;

/**
 * Small shared helpers: string building, ad loading with a plain request, and the speed curve
 * of the rhythm particles.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String buildPath(StringBuilder dir, String name, String extension) {
        return dir.append(name).append(extension).toString();
    }

    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void load(AdLoader adLoader) {
        loadAd(adLoader);
    }

    /**
     * Falls linearly from maxValue at start to 1 at end (values past either end continue the
     * line; the callers clamp them).
     */
    public static float interpolate(float elapsed, float start, float end, float maxValue) {
        return maxValue - (maxValue - 1f) * (elapsed - start) / (end - start);
    }

    /**
     * Moves from the start value toward the end value by progress (0 gives base, 1 gives base plus
     * the whole distance).
     */
    public static float lerp(float end, float start, float progress, float base) {
        return (end - start) * progress + base;
    }
}
