/*
 * Notifier that delivers its stored event to each listener it is given; every listener must be an
 * AdStateListener.
 */
package app.core;

public final class SourceConsumer implements ListenerNotifier {
    public final AdStateEvent source;

    public SourceConsumer(AdStateEvent adStateEvent) {
        this.source = adStateEvent;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((AdStateListener) obj).onEvent(this.source);
    }
}
