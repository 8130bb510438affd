// Stand-in for a Google Mobile Ads internal type (not rebuilt): a signal result.
package app.core;

public interface SignalResult extends ResultConsumer<Object> {
}
