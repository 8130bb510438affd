// Stand-in for a Google Mobile Ads internal type (not rebuilt): an event listener.
package app.core;

public interface EventListenerTarget {
}
