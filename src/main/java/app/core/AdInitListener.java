/*
 * Completion listener for the Mobile Ads SDK setup; once setup ends it only logs each adapter's
 * status under the Ads tag.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ads SDK has finished initialising.
 */
public class AdInitListener implements OnInitializationCompleteListener {
    public final Context context;

    public AdInitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The whole adapter status map is printed through its toString.
        Log.i("Ads", "initialization complete: " + initializationStatus.getAdapterStatusMap());
    }
}
