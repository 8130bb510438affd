/*
 * Builds a new SchedulerService on each get() call. It pulls the app config, Android context,
 * scheduled executor and plain executor from four injected providers and passes them to the
 * constructor in that same order.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerServiceFactory implements Provider{

    public final ContextProvider2<AppConfig> configProvider;
    public final ContextProvider2<Context> contextProvider;
    public final ContextProvider2<ScheduledExecutorService> schedulerProvider;
    public final ContextProvider2<Executor> executorProvider;

    public SchedulerServiceFactory(ContextProvider2<AppConfig> configProvider, ContextProvider2<Context> contextProvider, ContextProvider2<ScheduledExecutorService> schedulerProvider, ContextProvider2<Executor> executorProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get()
    {
        // The providers are read on every call and nothing is kept between calls, so the service
        // receives whatever each provider returns at that moment.
        AppConfig config = this.configProvider.get();
        Context context = this.contextProvider.get();
        ScheduledExecutorService scheduler = this.schedulerProvider.get();
        Executor executor = this.executorProvider.get();

        return new SchedulerService(config, context, scheduler, executor);
    }
}
