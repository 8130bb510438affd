// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's click tracker.
package app.core;

import android.content.Context;
import java.util.Map;

public final class EventTracker {
    public static void track(Context context, String screenName, DialogOwner.Listener listener, String key, String action, Map<String, String> extras) {
    }
}
