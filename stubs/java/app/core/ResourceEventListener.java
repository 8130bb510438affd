// Stand-in for a Google Mobile Ads internal type (not rebuilt): a resource event listener.
package app.core;

public interface ResourceEventListener {
    void onResourceKey(ResourceKey resourceKey);

    void onRequestConfig(RequestConfig config);
}
