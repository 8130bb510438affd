/*
 * Provider that builds a new ScheduledService on every get call from five values, each read from
 * its own provider at that moment. create is a static shortcut for the constructor.
 */
package app.core;

import android.content.pm.ApplicationInfo;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledServiceFactory implements Provider {
  /**
   * The five providers are only stored here and not read until get runs, so each service sees the
   * values current at that call.
   */
  public final ContextProvider2<ExecutorProvider> configProvider;
  public final ContextProvider2<ScheduledExecutorService> executorProvider;
  public final ContextProvider2<Clock> clockProvider;
  public final ContextProvider2<ApplicationInfo> appInfoProvider;
  public final ContextProvider2<Dispatcher> dispatcherProvider;

  public ScheduledServiceFactory(
      ContextProvider2<ExecutorProvider> configProvider,
      ContextProvider2<ScheduledExecutorService> executorProvider,
      ContextProvider2<Clock> clockProvider,
      ContextProvider2<ApplicationInfo> appInfoProvider,
      ContextProvider2<Dispatcher> dispatcherProvider) {
    this.configProvider = configProvider;
    this.executorProvider = executorProvider;
    this.clockProvider = clockProvider;
    this.appInfoProvider = appInfoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ScheduledServiceFactory create(
      ContextProvider2<ExecutorProvider> configProvider,
      ContextProvider2<ScheduledExecutorService> executorProvider,
      ContextProvider2<Clock> clockProvider,
      ContextProvider2<ApplicationInfo> appInfoProvider,
      ContextProvider2<Dispatcher> dispatcherProvider) {
    return new ScheduledServiceFactory(
        configProvider, executorProvider, clockProvider, appInfoProvider, dispatcherProvider);
  }

  @Override
  public final Object get() {
    // Arguments are read left to right: config, executor, clock, app info, then dispatcher. If a
    // provider throws, the providers after it are not read and no service is built.
    return new ScheduledService(
        configProvider.get(),
        executorProvider.get(),
        clockProvider.get(),
        appInfoProvider.get(),
        dispatcherProvider.get());
  }
}
