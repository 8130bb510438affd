/*
 * Provider that creates a new SignalBundle on each get call from four providers, passed as source,
 * settings, dispatcher and tag.
 */
package app.core;

public final class SignalBundleFactory implements Provider {
    public final ContextProvider2<SignalSettings> settingsProvider;
    public final ContextProvider2<AppContext> sourceProvider;
    public final ContextProvider2<Dispatcher> dispatcherProvider;
    public final ContextProvider2<String> tagProvider;

    /**
     * Constructor parameters follow the SignalBundle argument order rather than the order the
     * fields are declared in.
     */
    public SignalBundleFactory(ContextProvider2<AppContext> sourceProvider, ContextProvider2<SignalSettings> settingsProvider, ContextProvider2<Dispatcher> dispatcherProvider, ContextProvider2<String> tagProvider) {
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.tagProvider = tagProvider;
    }

    @Override
    public final Object get() {
        return new SignalBundle(this.sourceProvider.get(), this.settingsProvider.get(), this.dispatcherProvider.get(), this.tagProvider.get());
    }
}
