// Stand-in for a Firebase measurement internal type (not rebuilt): the measurement manager.
package app.core;

import android.os.Bundle;
import java.util.Map;

public class AnalyticsManager {
    public Map<String, Object> getUserProperties(String origin, String pattern, boolean includeInternal) {
        return null;
    }

    public void logEvent(String origin, String name, Bundle params, boolean flag1, boolean flag2, Long timestamp) {
    }

    public void setDefaultEventParameters(Bundle parameters) {
    }

    public void setConditionalProperty(String origin, String propertyEvent, Bundle bundle) {
    }
}
