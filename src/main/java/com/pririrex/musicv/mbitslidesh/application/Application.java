/*
 * Multidex-enabled application that, when the process starts, publishes itself through a static
 * field and initializes the Audience Network ads SDK and the GPUImage native library.
 */
package com.pririrex.musicv.mbitslidesh.application;

import android.support.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

public class Application extends MultiDexApplication {

    public static Application instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudienceNetworkAds.initialize(this);
        GPUImageNativeLibrary.initGpuNativeLibrary(this);

    }

}
