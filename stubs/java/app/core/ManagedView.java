// Stand-in for a Google Mobile Ads internal type (not rebuilt): a view the SDK destroys.
package app.core;

public interface ManagedView {
    void destroy();
}
