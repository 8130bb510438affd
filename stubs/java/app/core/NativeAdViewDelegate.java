// Stand-in for a Google Mobile Ads internal type (not rebuilt): the native ad view delegate interface.
package app.core;

public interface NativeAdViewDelegate {
    void setAssetView(String name, WrappedObject view);

    WrappedObject getAssetView(String name);

    void setNativeAd(WrappedObject ad);

    void destroy();

    void setView(WrappedObject view, int type);

    void setClickConfirmingView(WrappedObject view);

    void setMediaView(WrappedObject view);

    void setMediaContent(MediaContent content);

    void setOverlayView(WrappedObject view);
}
