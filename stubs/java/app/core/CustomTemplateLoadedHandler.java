// Stand-in for a Google Mobile Ads internal type (not rebuilt): the custom-template-loaded handler.
package app.core;

public interface CustomTemplateLoadedHandler {
    void onAdLoaded(NativeCustomTemplateAd ad);
}
