/*
 * Provider that, on each get, reads an AppContext and then an Android context from its two
 * providers. It builds a new Service from them and keeps no instance between calls.
 */
package app.core;

import android.content.Context;

public final class ServiceFactory implements Provider {

    public final ContextProvider2<AppContext> executorProvider;
    public final ContextProvider2<Context> contextProvider;

    public ServiceFactory(
                           ContextProvider2<AppContext> executorProvider,
                            ContextProvider2<Context> contextProvider) {

        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        AppContext executor = executorProvider.get();
        Context context = contextProvider.get();
        return new Service(executor, context);
    }
}
