// Stand-in for Google Mobile Ads' wrapper of an AdListener handed to the ad loader builder.
package app.core;

import com.google.android.gms.ads.AdListener;

public class AdListenerWrapper {
    public final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }
}
