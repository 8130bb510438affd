// Stand-in for Google Mobile Ads' UnifiedNativeAd under its renamed name: a() destroy, b() body,
// c() call to action, d() headline; a_2 is its OnUnifiedNativeAdLoadedListener.
package app.core;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class ba0 extends UnifiedNativeAd {
    public final void a() {
        destroy();
    }

    public final String b() {
        return getBody();
    }

    public final String c() {
        return getCallToAction();
    }

    public final String d() {
        return getHeadline();
    }

    public interface a_2 extends UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        void a(ba0 unifiedNativeAd);

        @Override
        default void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            a((ba0) unifiedNativeAd);
        }
    }
}
