// Stand-in for Firebase's ConfigFetchHandler under a renamed name: fetchIfExpired fetches when
// the last fetch is older than the interval; with no backend, a fetch keeps the values held and
// records its time.
package app.core;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Unlike Firebase, whose fetch goes to the backend and saves what comes back, a fetch here hands
 * back the same in-memory container flagged as fetched, so the held values never change.
 */
public class ConfigFetcher {
    public static final long defaultFetchInterval = 43200L;

    public final Metadata metadata;
    public final Cache cache = new Cache();
    public final Executor executor;

    public ConfigFetcher(SharedPreferences prefs, Executor executor) {
        this.metadata = new Metadata(prefs);
        this.executor = executor;
    }

    public static Task<FetchResponse> fetchIfExpired(ConfigFetcher fetcher, long minimumIntervalSeconds, Task<Container> cacheTask) {
        long now = System.currentTimeMillis();
        long last = fetcher.metadata.prefs.getLong("last_fetch_time_in_millis", -1L);
        if (cacheTask.isSuccessful() && last >= 0 && now - last < minimumIntervalSeconds * 1000L) {
            return Task.forResult(new FetchResponse(cacheTask.getResult(), false));
        }
        return Tasks.call(fetcher.executor, () -> {
            fetcher.metadata.prefs.edit().putLong("last_fetch_time_in_millis", now).commit();
            return new FetchResponse(fetcher.cache.container, true);
        });
    }

    public static class Metadata {
        public final SharedPreferences prefs;

        public Metadata(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }

    public static class Container {
        public final Map<String, String> values = new HashMap<>();
    }

    public static class Cache {
        public final Container container = new Container();

        public Task<Container> get() {
            return Task.forResult(container);
        }
    }

    public static class FetchResponse {
        public final Container container;
        public final boolean fetched;

        public FetchResponse(Container container, boolean fetched) {
            this.container = container;
            this.fetched = fetched;
        }
    }
}
