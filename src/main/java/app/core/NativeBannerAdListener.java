package app.core;

import android.view.View;

import com.facebook.ads.Ad;
import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;

/**
 * Shows the Facebook ad in the screen once it has loaded.
 */
public class NativeBannerAdListener extends FbAdLogListener {

    public final AddMusicActivity activity;

    public NativeBannerAdListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.emptyAdsView.setVisibility(View.GONE);
        activity.populateBannerAd(activity.bannerAd);
    }
}
