// Stand-in for a Firebase measurement internal type (not rebuilt): the measurement ad-exposure state.
package app.core;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionState {
    public final Map<String, Integer> visibleCounts = new HashMap<>();
    public final Map<String, Long> firstSeen = new HashMap<>();
    public long lastTimestamp;

    public void ensureInitialized() {
    }

    public Log logger() {
        return new Log();
    }

    public static class Log {
        public final Sink errorLog = new Sink();
    }

    public static class Sink {
        public void error(String message) {
        }
    }
}
