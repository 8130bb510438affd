package app.core;

public final class SignalBundleFactory implements Provider {
    public final ContextProvider2<SignalSettings> settingsProvider;
    public final ContextProvider2<AppContext> sourceProvider;
    public final ContextProvider2<Dispatcher> clockProvider;
    public final ContextProvider2<String> tagProvider;

    /**
     * Arguments arrive as context, settings, dispatcher, tag. SignalBundle receives them in that
     * same order.
     */
    public SignalBundleFactory(ContextProvider2<AppContext> contextProvider2, ContextProvider2<SignalSettings> contextProvider22, ContextProvider2<Dispatcher> contextProvider23, ContextProvider2<String> contextProvider24) {
        this.sourceProvider = contextProvider2;
        this.settingsProvider = contextProvider22;
        this.clockProvider = contextProvider23;
        this.tagProvider = contextProvider24;
    }

    @Override
    public final Object get() {
        // Reads every provider again on each call and builds a new SignalBundle.
        return new SignalBundle(this.sourceProvider.get(), this.settingsProvider.get(), this.clockProvider.get(), this.tagProvider.get());
    }
}
