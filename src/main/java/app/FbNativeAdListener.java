/*
 * Facebook ad listener for the video player screen: on load it fills that screen's native ad
 * views, and other callbacks are left to FbAdLogListener.
 */
package app;

import app.core.FbAdLogListener;
import com.facebook.ads.Ad;
import com.pririrex.musicv.mbitslidesh.mycreation.PlayVideo_actActivity;

/**
 * Shows the Facebook ad in the screen once it has loaded.
 */
public class FbNativeAdListener extends FbAdLogListener {

    public final PlayVideo_actActivity activity;

    public FbNativeAdListener(PlayVideo_actActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Any Ad other than the one the activity currently holds, or a load while it holds none,
        // is ignored.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        activity.populateFbNativeAd(activity.nativeAd);
    }
}
