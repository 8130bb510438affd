/*
 * Shows an app open ad when the app process comes to the foreground, and keeps one ad cached for
 * the next time. The constructor registers the instance for per-activity callbacks, which keep
 * currentActivity up to date. It also registers for process lifecycle events, which reach onStart,
 * onResume and onPause through AppOpenManager_LifecycleAdapter. loadAd requests an ad only while
 * the static appOpenAd is null, and the load callback stores the result there. onStart shows that
 * ad over currentActivity. After the ad is dismissed, onStart clears the cache and loads again.
 * onPause copies AdConfig.exitRequested into AdConfig.skipAppOpenAd, and onStart checks that flag
 * before showing.
 */
package com.pririrex.musicv.mbitslidesh;

import app.core.AppOpenAdLoader;
import app.core.AdapterCreator;
import app.core.AdRequestParcel;
import app.core.AdsProvider;
import app.core.AppOpenAdLoadCallbackWrapper;
import app.core.AdSizeParcel;
import app.core.Preconditions;
import app.core.AdRequestData;
import app.core.AppOpenAdOrientation;
import app.core.AdRequest;
import app.core.AdConfig;
import app.core.AdNetworkChecker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares one cached ad. A non-null value means an ad is ready or
     * still on screen, and loadAd makes no request while it is set.
     */
    public static AppOpenAd appOpenAd = null;
    /**
     * Static like appOpenAd. It becomes true only when the ad reports it is on screen and false
     * again on dismissal, so onStart does not show an ad over one that is already showing.
     */
    public static boolean isShowingAd = false;
    /**
     * Replaced with a new callback on every load request that passes the null check in loadAd.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final Application application;
    /**
     * The activity the ad is shown over. It is set on each start or resume, and it is cleared when
     * any activity is destroyed, even one that is no longer current.
     */
    public Activity currentActivity;

    /**
     * Both registrations are needed: the activity callbacks feed currentActivity, and the process
     * observer delivers the foreground events that drive showing and loading.
     */
    public AppOpenManager(Application application) {
        Log.e(">>>>llll____Final", "111...AppOpenManager:load id  "+AdConfig.adUnitId);
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        Log.e(">>>>llll.....", "........appOpenAd ::: "+appOpenAd);

        // appOpenAd is only set when the load callback runs, so a second call made before that
        // callback arrives passes this check again.
        if (appOpenAd == null) {

            loadCallback = new AppOpenAdLoadCallback();
            AdRequest request = new AdRequest.Builder().build();
            Application context=application;
            String adUnitId= AdConfig.adUnitId;
            AdNetworkChecker.checkNotNull(context, "Context cannot be null.");
            AdNetworkChecker.checkNotNull(adUnitId, "adUnitId cannot be null.");
            AdNetworkChecker.checkNotNull(request, "AdRequest cannot be null.");
            AdRequestData requestData = request.requestData;
            AdapterCreator adapterCreator = new AdapterCreator();
            try {
                AdSizeParcel adSize = AdSizeParcel.appOpen();
                AppOpenAdLoader loader = AdsProvider.instance.builderFactory.createAppOpenAdLoader(context, adSize, adUnitId, adapterCreator);
                loader.setOrientation(new AppOpenAdOrientation(1));
                loader.setLoadCallback(new AppOpenAdLoadCallbackWrapper(loadCallback));
                loader.loadAd(AdRequestParcel.create(context, requestData));
            } catch (RemoteException e) {
                Preconditions.warn("#007 Could not call remote method.", e);
            }
        }

    }


    /**
     * Callback for loaded app open ads.
     */
    public class AppOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            Log.e("llll............", "onAppOpenAdLoaded: " );
            // Storing the ad here is the only thing that makes it available to onStart.
            appOpenAd = ad;

        }

        @Override
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            // The failure is only logged. appOpenAd stays null, so the next loadAd call retries.
            Log.e("llll____", "loadAdError :::: "+loadAdError.getMessage());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e(">>>>llll.....", "...onStart....alreadyVisible..::: "+isShowingAd);
        Log.e(">>>>llll.....", "...onStart......appOpenAd ---01::: "+appOpenAd);
        // An ad is shown only when one is cached and none is on screen. Otherwise control falls
        // through to the loadAd call below.
        if (!isShowingAd && appOpenAd != null) {
            Log.e(">>>>llll=======AppOpen", "Will show ad.--02");
            // skipAppOpenAd is set by onPause after an exit was requested. The ad is then not
            // shown and stays cached for a later start.
            if(!AdConfig.skipAppOpenAd ) {
                appOpenAd.show(currentActivity, new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e(">>>>llll.....", "show.......onAdDismissedFullScreenContent......");
                        // The cache and the flag must be cleared before loadAd, because loadAd
                        // does nothing while appOpenAd is non-null.
                        appOpenAd = null;
                        isShowingAd = false;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // On a show failure appOpenAd stays set and isShowingAd stays false, so
                        // the same ad is offered again on the next start.
                        Log.e(">>>>llll.....", "show.......adError......::: "+adError.getMessage());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.e(">>>>llll.....", "show.......onAdShowedFullScreenContent......");

                        isShowingAd = true;
                    }
                });
            }

            Log.e(">>>>llll..App_onstart", "onStart");
        }
        Log.e(">>>>llll=======AppOpen", "Can not show ad.");

        // Runs on every start, but it only requests when nothing is cached: for example, the first
        // start after construction or a start after a failed load.
        loadAd();

        Log.e(">>>>llll...App_onstart", "onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.e("llll...App_onstart", "onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.e("llll...App_onstart", "onPause...ads_load ::: "+AdConfig.exitRequested);
        // skipAppOpenAd mirrors exitRequested. BackActivity sets exitRequested from its yes
        // button, so a pause after an exit keeps the next start from showing an ad.
        if(AdConfig.exitRequested){
            AdConfig.skipAppOpenAd=true;
        }else{
            AdConfig.skipAppOpenAd=false;
        }

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, including one that was not currentActivity.
        currentActivity = null;
    }
}
