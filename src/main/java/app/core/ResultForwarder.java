/*
 * Passes its stored payload to each listener it is given; every listener must be a
 * PayloadListener.
 */
package app.core;

public final class ResultForwarder implements ListenerNotifier {
  public final EventPayload payload;

  public ResultForwarder(EventPayload payload) {
    this.payload = payload;
  }

  @Override public final void notifyListener(Object obj) {
    ((PayloadListener)obj).onPayload(payload);
  }
}
