package app.core;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;

/**
 * Shows the Facebook ad in the screen once it has loaded.
 */
public class FacebookBannerListener implements NativeAdListener {

    public final Video_edit_Activity activity;

    public FacebookBannerListener(Video_edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("fb--", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("fb--", "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.emptyAdsView.setVisibility(View.GONE);
        activity.bindBannerAd(activity.bannerAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("fb--", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("fb--", "Native ad impression logged!");
    }
}
