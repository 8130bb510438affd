// Stand-in for a Google Mobile Ads internal type (not rebuilt): the mediation native listener's implementation.
package app.core;

public class NativeMediationListenerImpl implements NativeMediationListener {
    public void onAdLoaded(com.google.ads.mediation.AbstractAdViewAdapter adapter, com.google.ads.mediation.AbstractAdViewAdapter.b mappedAd) {
    }

    public void onCustomClick(com.google.ads.mediation.AbstractAdViewAdapter adapter, TemplateAd ad, String label) {
    }
}
