/*
 * Provider that rebuilds its result on every get. It pulls a client, an AppContext and an Android
 * context from its three providers and wraps them in a new RequestParams, caching nothing.
 */
package app.core;

import android.content.Context;

public final class ClientFactory implements Provider {
    public final ContextProvider2<Client> clientProvider;
    public final ContextProvider2<AppContext> executorProvider;
    public final ContextProvider2<Context> contextProvider;

    public ClientFactory(ContextProvider2<Client> clientProvider,
                          ContextProvider2<AppContext> executorProvider,
                          ContextProvider2<Context> contextProvider) {

        this.clientProvider = clientProvider;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried in field order, client first, once per call.
        Client client = clientProvider.get();
        AppContext executor = executorProvider.get();
        Context context = contextProvider.get();
        return new RequestParams(client, executor, context);
    }
}
