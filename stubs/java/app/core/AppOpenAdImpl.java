// Stand-in for Google Mobile Ads' app-open ad: shown as a plain dialog saying it is a stand-in
// ad; closing it dismisses the ad.
package app.core;

import android.app.Activity;
import android.app.AlertDialog;

public class AppOpenAdImpl extends n90 {
    @Override
    public void a(Activity activity, e90 callback) {
        if (activity == null || activity.isFinishing()) {
            callback.a(new u80(0, "no activity to show the stand-in app-open ad on"));
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Stand-in app-open ad")
                .setMessage("This is a stand-in ad: no ad network is reached.")
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(d -> callback.a());
        dialog.show();
        callback.b();
    }
}
