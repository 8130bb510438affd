// Stand-in for a Google Mobile Ads internal type (not rebuilt): a set of listeners called on their executors.
package app.core;

import java.util.Set;

public class ListenerDispatcher<L> {
    public final Set<ListenerEntry<L>> listeners;

    public ListenerDispatcher(Set<ListenerEntry<L>> listeners) {
        this.listeners = listeners;
    }

    public final void dispatch(ListenerNotifier<L> notifier) {
        for (ListenerEntry<L> entry : listeners) {
            entry.executor.execute(() -> notifier.notifyListener(entry.listener));
        }
    }

    public final void dispatchToAll(ListenerNotifier<L> notifier) {
        dispatch(notifier);
    }
}
