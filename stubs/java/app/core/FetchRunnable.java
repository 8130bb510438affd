// Stand-in for Firebase's setConfigSettings work under a renamed name: stores the settings in
// the fetcher's metadata.
package app.core;

import java.util.concurrent.Callable;

public class FetchRunnable implements Callable<Void> {
    public final RemoteConfig remoteConfig;
    public final ConfigSettings settings;

    public FetchRunnable(RemoteConfig remoteConfig, ConfigSettings settings) {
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
