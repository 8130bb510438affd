// Stand-in for Google Mobile Ads' wrapper of an AppOpenAdLoadCallback under its renamed name.
package app.core;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class o14 {
    public final AppOpenAd.AppOpenAdLoadCallback callback;

    public o14(AppOpenAd.AppOpenAdLoadCallback callback) {
        this.callback = callback;
    }
}
