// Stand-in for a Google Mobile Ads internal type (not rebuilt): the native ad view delegate proxy.
package app.core;

import android.os.IBinder;

/**
 * Each method is empty or returns null here; the SDK's proxy makes a binder call instead.
 */
public class NativeAdViewDelegateProxy extends BinderProxy implements NativeAdViewDelegate {
    public NativeAdViewDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    @Override
    public void setAssetView(String name, WrappedObject view) {
    }

    @Override
    public WrappedObject getAssetView(String name) {
        return null;
    }

    @Override
    public void setNativeAd(WrappedObject ad) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setView(WrappedObject view, int type) {
    }

    @Override
    public void setClickConfirmingView(WrappedObject view) {
    }

    @Override
    public void setMediaView(WrappedObject view) {
    }

    @Override
    public void setMediaContent(MediaContent content) {
    }

    @Override
    public void setOverlayView(WrappedObject view) {
    }
}
