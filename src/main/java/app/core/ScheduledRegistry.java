/*
 * Registry of refresh listeners; refreshAll dispatches RefreshAction while holding the instance
 * lock.
 */
package app.core;

import java.util.Set;

public final class ScheduledRegistry extends BaseRegistry<RefreshListener> {
    public ScheduledRegistry(Set<ListenerEntry<RefreshListener>> set) {
        super(set);
    }

    public final synchronized void refreshAll() {
        dispatch(RefreshAction.INSTANCE);
    }
}
