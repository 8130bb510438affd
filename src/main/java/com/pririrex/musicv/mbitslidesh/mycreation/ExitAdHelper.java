package com.pririrex.musicv.mbitslidesh.mycreation;

import android.app.Activity;

import com.pririrex.musicv.mbitslidesh.MainActivity;

/**
 * Leaving the player: shows the interstitial if one has loaded, then closes the player.
 */
public class ExitAdHelper {
    public static void show(Activity activity) {
        if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.delegate.show();
        }
        activity.finish();
    }
}
