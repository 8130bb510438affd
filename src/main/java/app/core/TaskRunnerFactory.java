/*
 * Instance source that, on every get, reads a config, a connection limit, a context, a clock
 * provider, a scheduler and an executor from its six providers. It builds a new TaskRunner from
 * them in that order.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskRunnerFactory implements InstanceSource {
    public final ContextProvider2<AppConfig> configProvider;
    public final ContextProvider2<Integer> maxConnections;
    public final ContextProvider2<Context> contextProvider;
    public final ContextProvider2<ContextProvider> clockProvider;
    public final ContextProvider2<ScheduledExecutorService> schedulerProvider;
    public final ContextProvider2<Executor> executorProvider;
    @Override
    public final Object get() {
        AppConfig config = this.configProvider.get();
        // The value is read through Number and unboxed, so a null from the provider throws
        // NullPointerException.
        int maxConnections = ((Number)this.maxConnections.get()).intValue();
        Context context = this.contextProvider.get();
        ContextProvider clockProvider = this.clockProvider.get();
        ScheduledExecutorService scheduler = this.schedulerProvider.get();
        Executor executor = this.executorProvider.get();
        return new TaskRunner(config, maxConnections, context, clockProvider, scheduler, executor);
    }

    /**
     * The constructor only stores the providers. None of them is queried until get, so each
     * TaskRunner receives the values the providers hold at that moment.
     */
    public TaskRunnerFactory(ContextProvider2<AppConfig> configProvider, ContextProvider2<Integer> maxConnections, ContextProvider2<Context> contextProvider, ContextProvider2<ContextProvider> clockProvider, ContextProvider2<ScheduledExecutorService> schedulerProvider, ContextProvider2<Executor> executorProvider) {
        this.configProvider = configProvider;
        this.maxConnections = maxConnections;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
    }


}
