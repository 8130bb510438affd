// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad close listener.
package app.core;

public interface AdCloseListener {
    void onAdClosed();
}
