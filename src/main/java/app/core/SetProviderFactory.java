/*
 * Provider that, on each get, pulls the current set of item providers from the wrapped provider
 * and returns it wrapped in a new ItemSet; of is a static shorthand for the constructor.
 */
package app.core;

import java.util.Set;

public final class SetProviderFactory implements Provider {
    public final ContextProvider2<Set<ItemProvider<Item>>> setProvider;

    public SetProviderFactory(ContextProvider2<Set<ItemProvider<Item>>> setProvider) {
        this.setProvider = setProvider;
    }

    public static SetProviderFactory of( ContextProvider2<Set<ItemProvider<Item>>> provider) {
        return new SetProviderFactory(provider);
    }

    @Override
    public final Object get() {
        Set<ItemProvider<Item>> itemSet = setProvider.get();
        return new ItemSet(itemSet);
    }
}
