// Stand-in for a Google Mobile Ads internal type (not rebuilt): the action that refreshes a listener.
package app.core;

public final class RefreshAction implements ListenerNotifier<RefreshListener> {
    public static final RefreshAction INSTANCE = new RefreshAction();

    @Override
    public void notifyListener(RefreshListener listener) {
        listener.onRefresh();
    }
}
