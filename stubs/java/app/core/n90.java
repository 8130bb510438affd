// Stand-in for Google Mobile Ads' AppOpenAd under its renamed name: a(activity, callback) shows
// it; a_2 is its AppOpenAdLoadCallback.
package app.core;

import android.app.Activity;

public abstract class n90 {
    public abstract void a(Activity activity, e90 callback);

    public abstract static class a_2 {
        public void a(n90 ad) {
        }

        public void a(g90 loadAdError) {
        }
    }
}
