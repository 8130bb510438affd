/*
 * Provider that pairs the current value of the event source with SharedDefaults.DEFAULT in a new
 * ListenerBinding on each get call. The null check enforces the non-null provider contract.
 */
package app.core;

public final class SourceProvider implements Provider {
    public final ContextProvider2<AdEventSource> source;

    public SourceProvider(SourceModule module, ContextProvider2<AdEventSource> sourceProvider) {
        this.source = sourceProvider;
    }

    @Override
    public final Object get() {
        ListenerBinding binding = new ListenerBinding<>(this.source.get(), SharedDefaults.DEFAULT);
        AdUtils.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
        return binding;
    }
}
