// Stand-in for a Google Mobile Ads internal type (not rebuilt): a refresh listener.
package app.core;

public interface RefreshListener {
    void onRefresh();
}
