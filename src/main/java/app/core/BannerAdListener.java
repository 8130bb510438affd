package app.core;

import android.view.View;

import com.facebook.ads.Ad;
import com.pririrex.musicv.mbitslidesh.activity.ImageSwapActivity_img;

/**
 * Shows the Facebook ad in the screen once it has loaded.
 */
public class BannerAdListener extends FbAdLogListener {

    public final ImageSwapActivity_img activity;

    public BannerAdListener(ImageSwapActivity_img activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.emptyAdsView.setVisibility(View.GONE);
        activity.populateBannerAd(activity.nativeBannerAd);
    }
}
