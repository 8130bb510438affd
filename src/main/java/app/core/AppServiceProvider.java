/*
 * Each get call builds a new AppService around whatever the wrapped provider returns, so nothing
 * is cached.
 */
package app.core;

public final class AppServiceProvider implements Provider {
  public final ContextProvider2<AppServiceDependency> provider;

  public AppServiceProvider(ContextProvider2<AppServiceDependency> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new AppService(provider.get());
  }
}
