// Stand-in for a Google Mobile Ads internal type (not rebuilt): the base of an ad-loaded callback.
package app.core;

public abstract class AdCallbackBase {
    public abstract void onAdLoaded(AdResponse response);
}
