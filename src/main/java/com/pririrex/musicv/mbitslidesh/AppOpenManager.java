package com.pririrex.musicv.mbitslidesh;

import app.core.c74;
import app.core.e90;
import app.core.g90;
import app.core.kw0;
import app.core.m54;
import app.core.m64;
import app.core.n90;
import app.core.o14;
import app.core.o54;
import app.core.qi0;
import app.core.t84;
import app.core.u80;
import app.core.x54;
import app.core.y80;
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

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so the loaded ad and the showing flag are shared by every instance. Null means no ad
     * is held, and loadAd may start a new request.
     */
    public static n90 appOpenAd = null;
    public static boolean isShowingAd = false;
    public n90.a_2 loadCallback;
    public final Application application;
    public Activity currentActivity;

    public AppOpenManager(Application application) {
        Log.e(">>>>llll____Final", "111...AppOpenManager:load id  "+AdConfig.adUnitId);
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Requests only while no ad is held, so the calls from every onStart and every dismissal never
     * stack loads. A loaded ad arrives in AppOpenAdLoadCallback.
     */
    public void loadAd() {
        Log.e(">>>>llll.....", "........appOpenAd ::: "+appOpenAd);

        if (appOpenAd == null) {

            loadCallback = new AppOpenAdLoadCallback();
            y80 request = new y80.a_2().a();
            Application context=application;
            String adUnitId= AdConfig.adUnitId;
            n90.a_2 loadCallback2=loadCallback;
            AdNetworkChecker.checkNotNull(context, "Context cannot be null.");
            AdNetworkChecker.checkNotNull(adUnitId, "adUnitId cannot be null.");
            AdNetworkChecker.checkNotNull(request, "AdRequest cannot be null.");
            t84 mAdRequestParams = request.a;
            kw0 adapterCreator = new kw0();
            // A RemoteException is only logged. appOpenAd stays null, so the next onStart tries
            // again.
            try {
                o54 requestConfig = o54.h();
                c74 loaderHandler = m64.j.b.a(context, requestConfig, adUnitId, adapterCreator);
                loaderHandler.a(new x54(1));
                loaderHandler.a(new o14(loadCallback2));
                loaderHandler.b(m54.a(context, mAdRequestParams));
            } catch (RemoteException e) {
                qi0.d("#007 Could not call remote method.", e);
            }
        }

    }


    /**
     * Callback for loaded app open ads.
     */
    public class AppOpenAdLoadCallback extends n90.a_2 {
        @Override
        public void a(n90 ad) {
            Log.e("llll............", "onAppOpenAdLoaded: " );
            // Storing the ad here is what lets the next onStart show it.
            appOpenAd = ad;

        }

        @Override
        public void a(g90 loadAdError) {
            // On failure appOpenAd stays null, and the next onStart retries the load.
            Log.e("llll____", "loadAdError :::: "+loadAdError.b);
        }
    }

    /**
     * Shows the held ad unless one is already on screen or onPause set skipAppOpenAd. The loadAd
     * call below does nothing while an ad is still held.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e(">>>>llll.....", "...onStart....alreadyVisible..::: "+isShowingAd);
        Log.e(">>>>llll.....", "...onStart......appOpenAd ---01::: "+appOpenAd);
        if (!isShowingAd && appOpenAd != null) {
            Log.e(">>>>llll=======AppOpen", "Will show ad.--02");
            if(!AdConfig.skipAppOpenAd ) {
                // currentActivity is the activity that last started or resumed. It is null after
                // onActivityDestroyed.
                appOpenAd.a(currentActivity, new e90() {
                    @Override
                    public void a() {
                        Log.e(">>>>llll.....", "show.......onAdDismissedFullScreenContent......");
                        // The ad must be cleared before loadAd, because loadAd skips while
                        // appOpenAd is non-null.
                        appOpenAd = null;
                        isShowingAd = false;
                        loadAd();
                    }

                    @Override
                    public void a(u80 adError) {
                        // The ad is kept and isShowingAd stays false, so the same ad is tried
                        // again at the next onStart.
                        Log.e(">>>>llll.....", "show.......adError......::: "+adError.b);
                    }

                    @Override
                    public void b() {
                        Log.e(">>>>llll.....", "show.......onAdShowedFullScreenContent......");

                        // Stops onStart from showing a second ad while this one is on screen.
                        isShowingAd = true;
                    }
                });
            }

            Log.e(">>>>llll..App_onstart", "onStart");
        }
        Log.e(">>>>llll=======AppOpen", "Can not show ad.");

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
        // Only a confirmed exit from BackActivity skips the ad on the next start. Any other pause
        // clears the skip.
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
        currentActivity = null;
    }
}
