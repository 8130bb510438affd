// Stand-in for a Dagger internal type (not rebuilt): Dagger's Preconditions.
package app.core;

public final class NullChecks {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
