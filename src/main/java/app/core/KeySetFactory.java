/*
 * Instance source that reads a set of item providers from its provider on every get and wraps it
 * in a new SetHolder.
 */
package app.core;

import java.util.Set;

public final class KeySetFactory implements InstanceSource {
    public final ContextProvider2<Set<SetItemProvider<SetItem>>> setProvider;
    @Override
    public final Object get() {
        Set<SetItemProvider<SetItem>> set = this.setProvider.get();
        return new SetHolder(set);
    }

    public KeySetFactory(ContextProvider2<Set<SetItemProvider<SetItem>>> setProvider) {
        this.setProvider = setProvider;
    }
}
