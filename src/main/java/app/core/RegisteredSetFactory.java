/*
 * Instance source that reads the provider set of registered items on every get and returns it
 * wrapped in a new SetHolderImpl.
 */
package app.core;

import java.util.Set;

public final class RegisteredSetFactory implements InstanceSource {
    public final ContextProvider2<Set<SetItemProvider<RegisteredItem>>> setProvider;
    @Override
    public final Object get() {

        Set<SetItemProvider<RegisteredItem>> set = this.setProvider.get();
        return new SetHolderImpl(set);
    }

    public RegisteredSetFactory(ContextProvider2<Set<SetItemProvider<RegisteredItem>>> setProvider) {
        this.setProvider = setProvider;
    }
}
