// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: its executor and fetcher work on
// this machine only (no backend is reached).
package com.google.firebase.remoteconfig;

import android.content.Context;

import app.core.ConfigFetcher;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigFetcher fetcher;

    public FirebaseRemoteConfig(Context context) {
        fetcher = new ConfigFetcher(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE), executor);
    }
}
