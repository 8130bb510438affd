/*
 * Routes native ad events for the saved-videos screen. Each callback is logged under the
 * activity's adType tag. A successful load hides the empty-ads placeholder and asks the activity
 * to fill its ad layout. The listener holds only the activity and reads its emptyAdsView, adType
 * and bannerAd fields when each callback fires.
 */
package app.core;

import android.util.Log;
import android.view.View;

import com.pririrex.musicv.mbitslidesh.mycreation.MyVideo_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class FbBannerAdListener implements NativeAdListener {

    public final MyVideo_Activity activity;

    public FbBannerAdListener(MyVideo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e(activity.adType, "Native ad finished downloading all assets.");
    }

    /**
     * A failed load only logs, so the placeholder stays visible.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // Native ad failed to load
        Log.e(activity.adType, "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The placeholder is hidden first, so the filled ad is not left sitting behind it.
        activity.emptyAdsView.setVisibility(View.GONE);
        // Native ad is loaded and ready to be displayed
        Log.d(activity.adType, "Native ad is loaded and ready to be displayed!");

        // The activity's bannerAd field is rendered rather than the ad argument, so that field
        // must hold the ad this listener was attached to.
        activity.populateFacebookAd(activity.bannerAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(activity.adType, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(activity.adType, "Native ad impression logged!");
    }
}
