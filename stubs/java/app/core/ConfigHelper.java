// Stand-in for Firebase's fetch success step under a renamed name: a fetch's response ends as a
// completed Task<Void>.
package app.core;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class ConfigHelper implements SuccessContinuation<ConfigFetcher.FetchResponse, Void> {
    public static final ConfigHelper instance = new ConfigHelper();

    @Override
    public Task<Void> then(ConfigFetcher.FetchResponse response) {
        return Task.forResult(null);
    }
}
