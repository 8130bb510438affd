/*
 * Receives each loaded Google native ad for the image-arrange activity and shows it in the
 * placeholder. The ad shown before is destroyed, and the activity's nativeAd field keeps the
 * current ad so that the next arrival can release it. The empty-ads view is hidden once an ad
 * arrives.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pririrex.musicv.mbitslidesh.activity.ImageSwapActivity_img;
import com.pririrex.musicv.mbitslidesh.R;

/**
 * Shows each Google native ad that arrives in the screen's placeholder, in place of the one
 * before.
 */
public class NativeAdFrameListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final ImageSwapActivity_img activity;
    public final FrameLayout placeholder;

    public NativeAdFrameListener(ImageSwapActivity_img activity, FrameLayout placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Destroys the replaced ad so that its resources are released before the reference is
        // overwritten.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.emptyAdsView.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
        // Inflated without a parent because it is added to the placeholder by hand below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_google, null);
        activity.populateUnifiedNativeAdView(nativeAd, adView);
        // Clears the previous ad view so only one is ever shown.
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }
}
