package app.core;

public final class ConsumerAdapter implements ListenerNotifier {
  public final Source source;

  public ConsumerAdapter(Source source) {
    this.source = source;
  }

  /**
   * support must be a SourceConsumer, and it receives the held source.
   */
  @Override
  public final void notifyListener(Object support) {
    ((SourceConsumer) support).notifyListener(source);
  }
}
