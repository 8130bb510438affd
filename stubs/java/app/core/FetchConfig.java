// Stand-in for Firebase's remote config component under a renamed name.
package app.core;

public class FetchConfig {
    public final RemoteConfig remoteConfig;

    public FetchConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
