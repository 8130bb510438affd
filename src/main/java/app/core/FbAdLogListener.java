package app.core;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * The screens' Facebook ad listeners log every callback but the load, which each screen handles itself.
 */
public abstract class FbAdLogListener implements NativeAdListener {

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("fb--", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("fb--", "Native ad failed to load: " + error.getErrorMessage());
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
