// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's logging and future helpers.
package app.core;

public final class AdHelpers {
    public static void logWarning(String message) {
    }
}
