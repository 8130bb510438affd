/*
 * Builds a new CompositeComponent on each get() call from the source provider and then the config
 * provider, read in that order. Nothing is cached between calls.
 */
package app.core;

public final class CompositeFactory implements Provider {
    public final ContextProvider2<ComponentSource> sourceProvider;
    public final ContextProvider2<ComponentConfig> configProvider;

    public CompositeFactory(ContextProvider2<ComponentSource> sourceProvider, ContextProvider2<ComponentConfig> configProvider) {
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        ComponentSource source = this.sourceProvider.get();
        ComponentConfig config = this.configProvider.get();

        return new CompositeComponent(source, config);
    }
}
