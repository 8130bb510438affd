/*
 * On each get() call, fetches the listener-entry set from the injected provider again and wraps it
 * in a new EventSet.
 */
package app.core;

import java.util.Set;

public final class ProviderSetFactory implements Provider {

    public final ContextProvider2<Set<ListenerEntry<EventListenerTarget>>> setProvider;
    public ProviderSetFactory(ContextProvider2<Set<ListenerEntry<EventListenerTarget>>> setProvider) {
        this.setProvider = setProvider;
    }
    @Override
    public final Object get()
    {
        Set<ListenerEntry<EventListenerTarget>> set = setProvider.get();
        return new EventSet(set);
    }
}
