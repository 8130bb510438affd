// Stand-in for Firebase's remote config component under a renamed name.
package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FetchConfig {
    public final FirebaseRemoteConfig remoteConfig;

    public FetchConfig(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
