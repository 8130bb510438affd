/*
 * Runs the launch screen: onCreate logs analytics events, starts loading an interstitial ad and
 * fetching remote config, then chooses a view. If the permissions are already held it shows an
 * animated splash and schedules a timer task after 7 seconds; otherwise it shows a start view
 * whose button needs a checked consent box and the permissions. openMainActivity cancels the timer
 * and uses the navigated flag so repeated calls start MainActivity at most once.
 * AdConfig.adsEnabled is shared state, set true on create and when the ad opens, false when it
 * closes and when leaving.
 */
package com.pririrex.musicv.mbitslidesh;

import app.core.ConfigFetcher;
import app.core.ConfigHelper;
import app.core.FetchCompleteListener;
import app.core.FetchConfig;
import app.core.FetchRunnable;
import app.core.InterstitialAd;
import app.core.InterstitialAdListener;
import app.core.AdConfig;
import app.core.AdRequest;
import app.core.ConfigSettings;
import app.core.PermissionChecker;
import app.core.PermissionHelper;
import app.core.RemoteConfigFactory;
import app.core.SplashTimerTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Timer;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends Activity {
    /**
     * Static, so the loaded ad stays reachable after this activity finishes; each onCreate
     * replaces it.
     */
    public static InterstitialAd interstitialAd;
    public String logTag =">>>>";
    // region Variables
    public static final String[] permissions = new String[]{
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    // region UI variables
    public TextView startButton;
    public RelativeLayout startView;
    public GifImageView gifView;
    private Handler handler = new Handler();
    /**
     * Delay before the splash timer task runs: 7000 ms is 7 seconds.
     */
    public long delayMillis = 7000;
    public CheckBox permissionCheckBox;
    /**
     * Filled in onCreate from the display height in pixels.
     */
    public static int screenHeight = 0;

    public static String baseUrl = "http://203.0.113.10/";


    public FirebaseRemoteConfig remoteConfig;
    public boolean interstitialLoaded;
    // endregion

    public Timer timer;
    /**
     * Set by the first openMainActivity call so later calls return early.
     */
    public boolean navigated = false;

    // region Initialization

    public void initInterstitialAd() {
        Log.e("hh1-----", "GoogleInterstitialAd");

        interstitialAd = new InterstitialAd(SplashActivity.this);
        interstitialAd.setAdUnitId(AdConfig.interstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.adManager.loadAd(adRequest.requestData);

        // The listener is attached after loadAd is called. None of these callbacks shows the ad;
        // they only update flags and log through MainActivity.firebaseAnalytics, which onCreate
        // sets before calling this method.
        interstitialAd.setAdListener(new InterstitialAdListener() {


            @Override
            public void onAdClosed() {
                AdConfig.adsEnabled = false;
            }


            @Override
            public void onAdLoaded() {
                interstitialLoaded = true;

                Log.d(">>>>---", " ---splash_intr_load -- ");
                Bundle bundle = new Bundle();
                MainActivity.firebaseAnalytics.logEvent("splash_intr_load", bundle);

            }

            @Override
            public void onAdOpened() {

                AdConfig.adsEnabled = true;
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdFailedToLoad(AdError adError) {


                Log.d(">>>>---", " ---splash_intr_faile -- ");
                Bundle bundle = new Bundle();
                // The error's string form is appended to the event name, so each distinct error
                // yields its own event.
                MainActivity.firebaseAnalytics.logEvent("splash_intr_faile_adError"+adError, bundle);


                Log.i(">>>>--", "exite inter google_inter_2  fale adError-" + "-" + adError.getMessage());


            }
        });
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();

        // No active network gives null, which counts as offline.
        return ni != null && ni.isConnected();
    }


    /**
     * First applies a minimum fetch interval of 0 through FetchRunnable on the config executor. A
     * separate chain then reads the cached values, fetches only if they are older than the
     * effective interval, hands the result to ConfigHelper.instance, and reports completion to
     * FetchCompleteListener.
     */
    private void initRemoteConfig() {
        Log.d(logTag, "  - fireremot call ");
        remoteConfig = RemoteConfigFactory.getInstance().getComponent(FetchConfig.class).getRemoteConfig();

        Log.e(" jk ", "task: init================");

        Log.d(">>>>", "  - fireremot call - 001 ");
        ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
        settingsBuilder.minimumFetchIntervalSeconds = 0L;
        ConfigSettings settings = new ConfigSettings(settingsBuilder, null);
        Tasks.call(remoteConfig.executor, new FetchRunnable(remoteConfig, settings));

        ConfigFetcher fetcher = remoteConfig.fetcher;
        // The stored interval is read with the library default as fallback, and developer mode
        // replaces it with 0; e.g. a stored 3600 stays 3600 normally and becomes 0 in developer
        // mode.
        long fetchInterval = fetcher.metadata.prefs.getLong("minimum_fetch_interval_in_seconds", ConfigFetcher.defaultFetchInterval);
        // developer mode ignores the minimum fetch interval
        long effectiveInterval = !fetcher.metadata.prefs.getBoolean("is_developer_mode_enabled", false) ? fetchInterval : 0L;
        // Passing the activity to addOnCompleteListener scopes the listener to it, so the listener
        // is removed when the activity stops.
        fetcher.cache.get()
                .continueWithTask(fetcher.executor, cacheTask -> ConfigFetcher.fetchIfExpired(fetcher, effectiveInterval, cacheTask))
                .onSuccessTask(ConfigHelper.instance)
                .addOnCompleteListener(this, new FetchCompleteListener(this));
    }

    // endregion Initialization

    // region Callbacks

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        StackTraceElement[] t = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; ++i) {
            Log.d(">>>>>>>..t..", i + " : " + t[i].toString());
        }

        setContentView(R.layout.splash_activity_);

        // Ads start enabled for the splash; openMainActivity turns them off.
        AdConfig.adsEnabled = true;


        // The analytics instance must exist before initInterstitialAd, whose callbacks log through
        // it.
        if (MainActivity.firebaseAnalytics == null) {
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        Log.d(">>>>---", " --- splash_activity_oncreate -- ");
        Bundle bundle = new Bundle();

        MainActivity.firebaseAnalytics.logEvent("splash_activity_oncreate", bundle);


        // The connection state is only logged as an event; the flow continues the same way either
        // way.
        if (isNetworkConnected()) {
            Log.d(">>>>---", " ---Network_conected_online-- ");
            Bundle bundle2 = new Bundle();

            MainActivity.firebaseAnalytics.logEvent("Network_conected_online", bundle2);
        } else {

            Log.d(">>>>---", " ---Network_not_conected_OFonline-- ");
            Bundle bundle2 = new Bundle();

            MainActivity.firebaseAnalytics.logEvent("Network_not_conected_OFonline", bundle2);
        }

        initInterstitialAd();
        initRemoteConfig();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;


        startButton = (TextView) findViewById(R.id.start_app);
        startView = (RelativeLayout) findViewById(R.id.m_startView);
        gifView = (GifImageView) findViewById(R.id.gif_imageView);
        permissionCheckBox = (CheckBox) findViewById(R.id.permission);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button needs the consent box checked. It then proceeds if
                // PermissionHelper.requiredPermissions are held, or requests them with code 2,
                // whose result reaches PermissionHelper through onRequestPermissionsResult.
                if (permissionCheckBox.isChecked()) {

                    if (PermissionChecker.hasPermissions(SplashActivity.this, PermissionHelper.requiredPermissions)) {
                        proceedToMain();
                    } else ActivityCompat.requestPermissions(SplashActivity.this, PermissionHelper.requiredPermissions, 2);

                } else
                    Toast.makeText(SplashActivity.this, "Please Allow Storage Permission", Toast.LENGTH_SHORT).show();
            }
        });

        // This check uses the class's own three-permission array rather than the helper's list to
        // choose between the animated splash with a timer and the start view.
        if (PermissionChecker.hasPermissions(this, permissions)) {
            startView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            // Timer runs the task on its own background thread once delayMillis has passed.
            timer = new Timer();
            timer.schedule(new SplashTimerTask(this), delayMillis);

        } else {
            startView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result handling is delegated to PermissionHelper along with the request code.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * proceedToMain and launchMain both route to openMainActivity, so every exit shares its
     * single-launch guard.
     */
    public void proceedToMain() {
        openMainActivity();
    }

    public static void launchMain(SplashActivity activity) {
        activity.openMainActivity();
    }

    public final void openMainActivity() {

        // Stop timer to avoid double trigger
        if (timer != null) {
            // The timer is cancelled before the guard, so a pending splash task is stopped even on
            // a repeated call.
            timer.cancel();
        }

        if (navigated) return; // already opened Main Activity
        navigated = true;

        AdConfig.adsEnabled = false;

        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    // endregion Callbacks

}
