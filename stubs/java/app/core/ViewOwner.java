// Stand-in for a Google Mobile Ads internal type (not rebuilt): the owner of managed views.
package app.core;

public class ViewOwner {
    public Holder holder;

    public static class Holder {
        public Registry registry;
    }

    public interface Registry {
        void unregister(ManagedView view);
    }
}
