// Stand-in for Google Mobile Ads' InterstitialAd: the same ad as app.InterstitialWrapper.
package app.core;

import android.content.Context;

import app.InterstitialWrapper;

public class InterstitialAd extends InterstitialWrapper {
    public InterstitialAd(Context context) {
        super(context);
    }
}
