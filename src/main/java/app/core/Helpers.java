package app.core;

/**
 * Easing shared by the filters and drawers.
 */
public class Helpers {
    /**
     * Falls linearly from peak at elapsed 0 by rate peaks per duration, e.g. (500, 1.5, 1000, 0.03)
     * gives 0.0075; callers clamp the result.
     */
    public static float easeValue(float elapsed, float rate, float duration, float peak) {
        return peak * (1.0f - rate * elapsed / duration);
    }
}
