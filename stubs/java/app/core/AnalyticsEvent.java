// Stand-in for a protobuf-lite internal type (not rebuilt): the signal message the signal tasks fill.
package app.core;

/**
 * The setters here store nothing and hasIdentifier always answers false, so, unlike a generated
 * protobuf-lite message, no field set through them can be read back.
 */
public class AnalyticsEvent {
    public int presenceBits;
    public int bitField0;
    public long signalValue;
    public long firstMetric;
    public long secondMetric;
    public long valueMicros;
    public long traceHash;

    public boolean hasIdentifier() {
        return false;
    }

    public String getIdentifier() {
        return null;
    }

    public static void setIdentifier(AnalyticsEvent event, String identifier) {
    }

    public void setFirstDetail(String value) {
    }

    public void setSecondDetail(String value) {
    }

    public void setThirdDetail(String value) {
    }

    public static void setStringField(AnalyticsEvent event, String value) {
    }

    public static void setStatus(AnalyticsEvent event, ResultStatus status) {
    }

    public static void setTraceStatus(AnalyticsEvent event, TraceStatus status) {
    }

    public static void setMetrics(AnalyticsEvent event, Metrics metrics) {
    }

    public static class EventBuilder extends ProtoMessage.Builder {
        public boolean built;
    }

    public static class Metrics {
        public static final Metrics DEFAULT_INSTANCE = new Metrics();
        public int presenceBits;
        public long val1;
        public long val2;
        public long val3;
        public long val4;

        public Object createBuilder() {
            return new Builder();
        }

        public static class Builder extends LiteMessage.Builder {
            public Object build() {
                return instance;
            }
        }
    }
}
