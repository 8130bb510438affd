// Stand-in for a Google Mobile Ads internal type (not rebuilt): an event poster's listener.
package app.core;

public interface Callback {
    void onEvent(Event event);

    void onEvent(int index, long startValue, long endValue);
}
