// Stand-in for Google Mobile Ads' interstitial ad listener.
package app.core;

import com.google.android.gms.ads.AdError;

public abstract class InterstitialAdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToLoad(AdError adError) {
    }
}
