// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's checks.
package app.core;

public final class Checks {
    public static void fail(String message) {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
