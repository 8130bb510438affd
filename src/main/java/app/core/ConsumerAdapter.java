package app.core;

public final class ConsumerAdapter implements ListenerNotifier {
  public final Source source;

  public ConsumerAdapter(Source source) {
    this.source = source;
  }

  /**
   * listener must be a SourceConsumer, and it receives the held source.
   */
  @Override
  public final void notifyListener(Object listener) {
    ((SourceConsumer) listener).notifyListener(source);
  }
}
