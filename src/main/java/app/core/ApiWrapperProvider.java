/*
 * Provider that wraps the dispatcher from its source in a new ApiWrapper on every get call.
 */
package app.core;

public final class ApiWrapperProvider implements Provider {
    public final ContextProvider2<Dispatcher> source;

    public ApiWrapperProvider(ContextProvider2<Dispatcher> source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return new ApiWrapper(this.source.get());
    }
}
