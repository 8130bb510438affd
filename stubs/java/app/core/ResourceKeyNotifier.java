// Stand-in for a Google Mobile Ads internal type (not rebuilt): the action that hands a resource key to a listener.
package app.core;

public final class ResourceKeyNotifier implements ListenerNotifier<ResourceEventListener> {
    public final ResourceKey resourceKey;

    public ResourceKeyNotifier(ResourceKey resourceKey) {
        this.resourceKey = resourceKey;
    }

    @Override
    public void notifyListener(ResourceEventListener listener) {
        listener.onResourceKey(resourceKey);
    }
}
