// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's service registry.
package app.core;

import android.content.Context;
import android.os.Bundle;

public class AdServices {
    public static final AdServices instance = new AdServices();
    public final ScionLogger scionLogger = new ScionLogger();

    public static class ScionLogger {
        public boolean isEnabled(Context context) {
            return false;
        }

        public void logEvent(Context context, String id) {
        }

        public void logParameterizedEvent(Context context, String name, String id, Bundle params) {
        }

        public void logSecondaryEvent(Context context, String id) {
        }
    }
}
