// Stand-in for a Firebase measurement internal type (not rebuilt): a measurement event listener.
package app.core;

public interface AnalyticsListener {
}
