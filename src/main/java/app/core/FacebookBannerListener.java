package app.core;

import android.view.View;

import com.facebook.ads.Ad;
import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;

/**
 * Shows the Facebook ad in the screen once it has loaded.
 */
public class FacebookBannerListener extends FbAdLogListener {

    public final Video_edit_Activity activity;

    public FacebookBannerListener(Video_edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.emptyAdsView.setVisibility(View.GONE);
        activity.bindBannerAd(activity.bannerAd);
    }
}
