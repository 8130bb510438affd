package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings the screens read and set: which network serves the native ads (stored, and
 * read again by init), the ad unit ids, and the flags of the app's ad flow.
 */
public class AdConfig {
    public static final String NETWORK_GOOGLE = "google";
    public static final String NETWORK_FACEBOOK = "facebook";
    public static final String PREFS = "ad_config";
    public static final String KEY_NETWORK = "network";

    public static String network = NETWORK_GOOGLE;
    // Each screen reads the network choice under its own name.
    public static boolean useFacebook;
    public static boolean useFacebookNative;
    public static boolean useFacebookAds;
    public static boolean facebookAdsEnabled;
    public static boolean facebookBannerEnabled;

    public static boolean adsEnabled;
    /** Set when the user confirms the exit; AppOpenManager.onPause then skips the app-open ad. */
    public static boolean exitRequested;
    public static boolean skipAppOpenAd;
    public static boolean videoCreated;
    public static int flowMode;
    public static String startActivity;

    // Google's published test ad units and Audience Network's test placement.
    public static String interstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String adUnitId = "ca-app-pub-3940256099942544/3419835294";
    public static String googleAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static String googlePlacementId = googleAdUnitId;
    public static String admobUnitId = googleAdUnitId;
    public static String admobNativeAdId = googleAdUnitId;
    public static String admobNativeId = googleAdUnitId;
    public static String googleNativeAdUnitId = googleAdUnitId;
    public static String googleNativeId = googleAdUnitId;
    public static String facebookPlacementId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbPlacementId = facebookPlacementId;
    public static String facebookNativeBannerId = facebookPlacementId;
    public static String facebookBannerPlacementId = facebookPlacementId;
    public static String facebookBannerId = facebookPlacementId;

    /** Reads the stored network choice into the flags. */
    public static void init(Context context) {
        applyNetwork(prefs(context).getString(KEY_NETWORK, NETWORK_GOOGLE));
    }

    /** Stores the network that serves the native ads and applies it. */
    public static void setNetwork(Context context, String name) {
        prefs(context).edit().putString(KEY_NETWORK, name).apply();
        applyNetwork(name);
    }

    private static void applyNetwork(String name) {
        network = name;
        boolean facebook = NETWORK_FACEBOOK.equals(name);
        useFacebook = facebook;
        useFacebookNative = facebook;
        useFacebookAds = facebook;
        facebookAdsEnabled = facebook;
        facebookBannerEnabled = facebook;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Requests an interstitial and shows it once it has loaded. */
    public static void showAd(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                if (!activity.isFinishing()) {
                    interstitialAd.ad.show();
                }
            }
        });
        interstitialAd.adManager.loadAd(new AdRequest.Builder().build().requestData);
    }
}
