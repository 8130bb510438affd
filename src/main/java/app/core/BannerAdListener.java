package app.core;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.pririrex.musicv.mbitslidesh.activity.ImageSwapActivity_img;

/**
 * Shows the Facebook ad in the screen once it has loaded.
 */
public class BannerAdListener implements NativeAdListener {

    public final ImageSwapActivity_img activity;

    public BannerAdListener(ImageSwapActivity_img activity) {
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
        activity.populateBannerAd(activity.nativeBannerAd);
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
