// Stand-in for Firebase's setConfigSettings work under a renamed name: stores the settings in
// the fetcher's metadata.
package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public class FetchRunnable implements Callable<Void> {
    public final FirebaseRemoteConfig remoteConfig;
    public final ConfigSettings settings;

    public FetchRunnable(FirebaseRemoteConfig remoteConfig, ConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.fetcher.metadata.prefs.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds)
                .commit();
        return null;
    }
}
