// Stand-in for a Google Mobile Ads internal type (not rebuilt): the action that pauses a lifecycle listener.
package app.core;

public final class PauseAction implements ListenerAction<AdLifecycleListener> {
    public static final PauseAction INSTANCE = new PauseAction();

    @Override
    public void apply(AdLifecycleListener listener) {
        listener.onPause();
    }
}
