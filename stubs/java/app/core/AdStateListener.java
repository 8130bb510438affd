// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad state listener.
package app.core;

public interface AdStateListener {
    void onEvent(AdStateEvent event);
}
