// Stand-in for a Google Mobile Ads internal type (not rebuilt): a scheduled service.
package app.core;

import android.content.pm.ApplicationInfo;
import java.util.concurrent.ScheduledExecutorService;

public class ScheduledService {
    public ScheduledService(ExecutorProvider config, ScheduledExecutorService executor, Clock clock, ApplicationInfo appInfo, Dispatcher dispatcher) {
    }
}
