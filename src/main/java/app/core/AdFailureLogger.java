package app.core;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs a native ad that failed to load; the screen keeps its placeholder.
 */
public class AdFailureLogger extends AdListener {
    public final Context context;

    public AdFailureLogger(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("Ads", "native ad failed to load, errorCode--" + errorCode);
    }
}
