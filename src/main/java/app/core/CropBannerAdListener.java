package app.core;

import android.view.View;

import com.facebook.ads.Ad;
import com.pririrex.musicv.mbitslidesh.crop.main.CropActivity;

/**
 * Shows the Facebook ad in the screen once it has loaded.
 */
public class CropBannerAdListener extends FbAdLogListener {

    public final CropActivity activity;

    public CropBannerAdListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.emptyAdsView.setVisibility(View.GONE);
        activity.populateNativeBannerAd(activity.nativeBannerAd);
    }
}
