/*
 * Provider that returns a new CompositeListener on every get call.
 */
package app.core;

public final class CompositeListenerFactory implements Provider {
  public CompositeListenerFactory() {
  }

  @Override
  public final Object get() {
    return new CompositeListener();
  }
}
