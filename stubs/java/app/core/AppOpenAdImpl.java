// Stand-in for Google Mobile Ads' app-open ad: shown as a plain dialog saying it is a stand-in
// ad; closing it dismisses the ad.
package app.core;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdImpl extends AppOpenAd {
    @Override
    public void show(Activity activity, FullScreenContentCallback callback) {
        if (activity == null || activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "no activity to show the stand-in app-open ad on"));
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Stand-in app-open ad")
                .setMessage("This is a stand-in ad: no ad network is reached.")
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        dialog.show();
        callback.onAdShowedFullScreenContent();
    }
}
