/*
 * On each get, takes the current set of module bindings from its provider and wraps it in a new
 * SetFactory, caching nothing.
 */
package app.core;

import java.util.Set;

public final class ProviderSetFactory2 implements Provider {
    public final ContextProvider2<Set<Binding<Module>>> provider;

    public ProviderSetFactory2(ContextProvider2<Set<Binding<Module>>> provider) {

        this.provider = provider;
    }

    @Override
    public final Object get() {
        Set<Binding<Module>> bindings = provider.get();
        return new SetFactory(bindings);
    }
}
