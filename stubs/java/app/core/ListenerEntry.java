// Stand-in for a Google Mobile Ads internal type (not rebuilt): a listener with its executor.
package app.core;

import java.util.concurrent.Executor;

public class ListenerEntry<L> {
    public final L listener;
    public final Executor executor;

    public ListenerEntry(L listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
