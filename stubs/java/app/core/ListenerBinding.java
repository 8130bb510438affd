// Stand-in for a Google Mobile Ads internal type (not rebuilt): a listener with its executor.
package app.core;

import java.util.concurrent.Executor;

public class ListenerBinding<T> extends ListenerEntry<T> {
    public ListenerBinding(T listener, Executor executor) {
        super(listener, executor);
    }
}
