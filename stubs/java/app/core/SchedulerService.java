// Stand-in for a Google Mobile Ads internal type (not rebuilt): a scheduler service.
package app.core;

import android.content.Context;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class SchedulerService {
    public SchedulerService(AppConfig config, Context context, ScheduledExecutorService scheduler, Executor executor) {
    }
}
