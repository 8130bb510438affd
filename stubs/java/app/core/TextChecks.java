// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's string checks.
package app.core;

public final class TextChecks {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
