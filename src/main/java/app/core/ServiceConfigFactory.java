package app.core;

public final class ServiceConfigFactory implements Provider {
    public final ContextProvider2<String> keyProvider;
    public final ContextProvider2<Holder> settingsProvider;
    public final ContextProvider2<Dispatcher> contextProvider;
    public final ContextProvider2<String> valueProvider;
    public final ContextProvider2<RequestParams> configProvider;

    /**
     * Arguments arrive as key, value, settings, config, dispatcher. Both Strings share a type, so
     * swapping them compiles but swaps the values.
     */
    public ServiceConfigFactory(ContextProvider2<String> contextProvider2, ContextProvider2<String> contextProvider22, ContextProvider2<Holder> contextProvider23, ContextProvider2<RequestParams> contextProvider24, ContextProvider2<Dispatcher> contextProvider25) {
        this.keyProvider = contextProvider2;
        this.valueProvider = contextProvider22;
        this.settingsProvider = contextProvider23;
        this.configProvider = contextProvider24;
        this.contextProvider = contextProvider25;
    }

    public static ServiceConfigFactory create(ContextProvider2<String> contextProvider2, ContextProvider2<String> contextProvider22, ContextProvider2<Holder> contextProvider23, ContextProvider2<RequestParams> contextProvider24, ContextProvider2<Dispatcher> contextProvider25) {
        return new ServiceConfigFactory(contextProvider2, contextProvider22, contextProvider23, contextProvider24, contextProvider25);
    }

    @Override
    public final Object get() {
        // Reads every provider again on each call and builds a new ServiceConfig.
        return new ServiceConfig(this.keyProvider.get(), this.valueProvider.get(), this.settingsProvider.get(), this.configProvider.get(), this.contextProvider.get());
    }
}
