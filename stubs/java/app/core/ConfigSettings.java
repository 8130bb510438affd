// Stand-in for Firebase's FirebaseRemoteConfigSettings under a renamed name.
package app.core;

/**
 * Carries only the minimum fetch interval, while Firebase's settings also hold a fetch timeout.
 */
public class ConfigSettings {
    public final long minimumFetchIntervalSeconds;

    public ConfigSettings(Builder builder, Object unused) {
        minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }

    public static class Builder {
        public long minimumFetchIntervalSeconds = ConfigFetcher.defaultFetchInterval;
    }
}
