// Stand-in for a Google Mobile Ads internal type (not rebuilt): a task runner.
package app.core;

import android.content.Context;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class TaskRunner {
    public TaskRunner(AppConfig config, int maxConnections, Context context, ContextProvider clock, ScheduledExecutorService scheduler, Executor executor) {
    }
}
