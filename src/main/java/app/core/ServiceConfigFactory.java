/*
 * Provider that builds a new ServiceConfig on each get call, resolving all five of its providers
 * at that moment.
 */
package app.core;

public final class ServiceConfigFactory implements Provider {
    public final ContextProvider2<String> keyProvider;
    public final ContextProvider2<Holder> settingsProvider;
    public final ContextProvider2<Dispatcher> dispatcherProvider;
    public final ContextProvider2<String> valueProvider;
    public final ContextProvider2<RequestParams> configProvider;

    /**
     * Parameter order is key, value, settings, config, dispatcher, in both the constructor and
     * create, matching the ServiceConfig arguments in get. The two String providers share a type,
     * so swapping them would still compile but pass the wrong values.
     */
    public ServiceConfigFactory(ContextProvider2<String> keyProvider, ContextProvider2<String> valueProvider, ContextProvider2<Holder> settingsProvider, ContextProvider2<RequestParams> configProvider, ContextProvider2<Dispatcher> dispatcherProvider) {
        this.keyProvider = keyProvider;
        this.valueProvider = valueProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor.
     */
    public static ServiceConfigFactory create(ContextProvider2<String> keyProvider, ContextProvider2<String> valueProvider, ContextProvider2<Holder> settingsProvider, ContextProvider2<RequestParams> configProvider, ContextProvider2<Dispatcher> dispatcherProvider) {
        return new ServiceConfigFactory(keyProvider, valueProvider, settingsProvider, configProvider, dispatcherProvider);
    }

    @Override
    public final Object get() {
        return new ServiceConfig(this.keyProvider.get(), this.valueProvider.get(), this.settingsProvider.get(), this.configProvider.get(), this.dispatcherProvider.get());
    }
}
