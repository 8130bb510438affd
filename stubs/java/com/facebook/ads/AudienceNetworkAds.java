// Stand-in for Facebook Audience Network's AudienceNetworkAds: initialising reaches no network.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
        Log.i("AudienceNetworkAds", "stand-in initialised for " + context.getPackageName());
    }
}
