// Stand-in for a Google Mobile Ads internal type (not rebuilt): the action that resumes a lifecycle listener.
package app.core;

public final class ResumeAction implements ListenerAction<AdLifecycleListener> {
    public static final ResumeAction INSTANCE = new ResumeAction();

    @Override
    public void apply(AdLifecycleListener listener) {
        listener.onResume();
    }
}
