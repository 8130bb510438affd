// Stand-in for a Google Mobile Ads internal type (not rebuilt): the custom click listener stub.
package app.core;

public abstract class CustomClickCallback {
    public abstract void onCustomClick(NativeCustomTemplateAd ad, String label);
}
