// Stand-in for Google Mobile Ads' NativeAdListenerWrapper under its renamed name.
package app.core;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class iq0 extends NativeAdListenerWrapper {
    public iq0(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        super(listener);
    }
}
