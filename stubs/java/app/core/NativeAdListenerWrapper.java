// Stand-in for Google Mobile Ads' wrapper of an OnUnifiedNativeAdLoadedListener handed to the
// ad loader builder.
package app.core;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdListenerWrapper {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public NativeAdListenerWrapper(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
