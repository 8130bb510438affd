// Stand-in for Firebase's app component registry under a renamed name: hands out the remote
// config component.
package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pririrex.musicv.mbitslidesh.application.Application;

public class RemoteConfigFactory {
    public static RemoteConfigFactory instance;
    public final FetchConfig fetchConfig;

    public RemoteConfigFactory(FetchConfig fetchConfig) {
        this.fetchConfig = fetchConfig;
    }

    public static synchronized RemoteConfigFactory getInstance() {
        if (instance == null) {
            instance = new RemoteConfigFactory(new FetchConfig(new FirebaseRemoteConfig(Application.instance)));
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) {
        return (T) fetchConfig;
    }
}
