// Stand-in for Facebook Audience Network's InterstitialAd: nothing in the app loads one, so it
// never reports loaded.
package com.facebook.ads;

public class InterstitialAd {
    public boolean loaded;

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        return loaded;
    }
}
