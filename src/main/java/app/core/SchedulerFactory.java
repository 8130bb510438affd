/*
 * Provider that builds a new Scheduler on every get call from a Repository and an Executor taken
 * from its two providers.
 */
package app.core;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Provider {
    public final ContextProvider2<Repository> repositoryProvider;
    public final ContextProvider2<Executor> executorProvider;

    public SchedulerFactory(ContextProvider2<Repository> repositoryProvider,
            ContextProvider2<Executor> executorProvider) {
        this.repositoryProvider = repositoryProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * The null check cannot fail here, since the Scheduler comes straight from new.
     */
    @Override
    public final Object get() {
        Repository repository = repositoryProvider.get();
        Executor executor = executorProvider.get();
        Scheduler scheduler = new Scheduler<>(repository, executor);
        NullChecks.checkNotNull(scheduler,
                "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }
}
