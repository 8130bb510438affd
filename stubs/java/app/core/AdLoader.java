// Stand-in for Google Mobile Ads' AdLoader: loadAd serves the plain stand-in native ad on the
// main thread through the listeners given to the builder.
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {
    public final Context context;
    public final AdLoaderBuilder builder;

    public AdLoader(Context context, AdLoaderBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.nativeAdListener != null) {
                builder.nativeAdListener.listener.onUnifiedNativeAdLoaded(NativeAdImpl.standIn());
            }
            if (builder.adListener != null) {
                builder.adListener.listener.onAdLoaded();
                builder.adListener.listener.onAdImpression();
            }
        });
    }
}
