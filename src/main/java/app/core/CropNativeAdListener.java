/*
 * Receives each loaded Google unified native ad for CropActivity, stores it in the activity's
 * nativeAd_ field and swaps its view into the placeholder passed in, hiding the empty-ads view.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pririrex.musicv.mbitslidesh.crop.main.CropActivity;
import com.pririrex.musicv.mbitslidesh.R;

/**
 * Shows each Google native ad that arrives in the screen's placeholder, in place of the one
 * before.
 */
public class CropNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final CropActivity activity;
    public final FrameLayout placeholder;

    public CropNativeAdListener(CropActivity activity, FrameLayout placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The previous ad is destroyed before the field is overwritten, because this field is the
        // only reference to it here.
        if (activity.nativeAd_ != null) {
            activity.nativeAd_.destroy();
        }
        activity.nativeAd_ = nativeAd;
        activity.emptyAdsView.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
        // The view is inflated without a parent and filled by the activity before it is attached;
        // removeAllViews first leaves one ad in the placeholder.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_google, null);
        activity.populateUnifiedNativeAd(nativeAd, adView);
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }
}
