// Stand-in for a Google Mobile Ads internal type (not rebuilt): an action on a listener.
package app.core;

public interface ListenerAction<T> {
    void apply(T listener);
}
