/*
 * Takes each native ad loaded for the add-music screen and keeps it in activity.nativeAd,
 * destroying the ad held before. It then hides the empty-ads view, inflates a fresh
 * ads_native_google view and has the activity fill it through populateNativeAd. That view then
 * replaces whatever the placeholder showed.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;
import com.pririrex.musicv.mbitslidesh.R;

/**
 * Shows each Google native ad that arrives in the screen's placeholder, in place of the one
 * before.
 */
public class UnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final AddMusicActivity activity;
    public final FrameLayout placeholder;

    public UnifiedAdListener(AddMusicActivity activity, FrameLayout placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Nothing is released for the first ad; each later ad destroys its predecessor before the
        // field is overwritten, so only the ad on screen stays held.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.emptyAdsView.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_google, null);
        activity.populateNativeAd(nativeAd, adView);
        // Removing the old children first keeps exactly one ad view in the placeholder across
        // repeated loads.
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }
}
