// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad load listener.
package app.core;

public interface AdLoadedListener {
    void onAdLoaded();

    void onAdFailed();
}
