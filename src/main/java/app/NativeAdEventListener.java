package app;

import app.core.FbAdLogListener;
import com.facebook.ads.Ad;
import com.pririrex.musicv.mbitslidesh.MainActivity;

/**
 * Shows the Facebook ad in the screen once it has loaded.
 */
public class NativeAdEventListener extends FbAdLogListener {

    public final MainActivity activity;

    public NativeAdEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        activity.populateNativeAd(activity.nativeAd);
    }
}
