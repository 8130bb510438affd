// Stand-in for Google Mobile Ads' wrapper of an AppOpenAdLoadCallback handed to the app-open ad
// loader.
package app.core;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdLoadCallbackWrapper {
    public final AppOpenAd.AppOpenAdLoadCallback callback;

    public AppOpenAdLoadCallbackWrapper(AppOpenAd.AppOpenAdLoadCallback callback) {
        this.callback = callback;
    }
}
