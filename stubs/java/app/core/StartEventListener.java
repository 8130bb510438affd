// Stand-in for a Google Mobile Ads internal type (not rebuilt): a start listener.
package app.core;

public interface StartEventListener {
    void onStart();
}
