// Stand-in for a Google Mobile Ads internal type (not rebuilt): the action that hands a request configuration to a listener.
package app.core;

public final class RequestConfigNotifier implements ListenerNotifier<ResourceEventListener> {
    public final RequestConfig config;

    public RequestConfigNotifier(RequestConfig config) {
        this.config = config;
    }

    @Override
    public void notifyListener(ResourceEventListener listener) {
        listener.onRequestConfig(config);
    }
}
