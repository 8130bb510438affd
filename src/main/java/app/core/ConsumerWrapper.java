/*
 * Hands the stored payload to the listener passed in, which must be a PayloadListener.
 */
package app.core;

public final class ConsumerWrapper implements ListenerNotifier {

    public final NotifyPayload target;

    public ConsumerWrapper(NotifyPayload target) {
        this.target = target;
    }

    @Override
    public final void notifyListener(Object e) {
        ((PayloadListener) e).onPayload(this.target);
    }
}
