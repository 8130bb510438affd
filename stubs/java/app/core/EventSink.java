// Stand-in for a Google Mobile Ads internal type (not rebuilt): a plain event sink.
package app.core;

public interface EventSink {
    void sendEvent(String event);
}
