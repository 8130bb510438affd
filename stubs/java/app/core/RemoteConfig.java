// Stand-in for Firebase Remote Config under a renamed name: its executor and fetcher work on
// this machine only (no backend is reached).
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfig {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigFetcher fetcher;

    public RemoteConfig(Context context) {
        fetcher = new ConfigFetcher(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE), executor);
    }
}
