package app.core;

import android.util.Log;

/**
 * Logging of failed ad-loader steps, which the screens only report.
 */
public class Preconditions {

    public static void logError(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void logWarning(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void error(String message, Throwable t) {
        logError(message, t);
    }

    public static void warn(String message, Throwable t) {
        logWarning(message, t);
    }
}
