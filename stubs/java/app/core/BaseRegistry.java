// Stand-in for a Google Mobile Ads internal type (not rebuilt): a registry of listeners.
package app.core;

import java.util.Set;

public class BaseRegistry<L> extends ListenerDispatcher<L> {
    public BaseRegistry(Set<ListenerEntry<L>> listeners) {
        super(listeners);
    }
}
