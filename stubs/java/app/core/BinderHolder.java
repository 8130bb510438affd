// Stand-in for a Google Mobile Ads internal type (not rebuilt): a holder of a releasable binder.
package app.core;

public class BinderHolder {
    public Releasable binder;

    public interface Releasable {
        void release();
    }
}
