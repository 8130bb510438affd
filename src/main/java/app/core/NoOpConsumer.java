package app.core;

/**
 * A [ValueConsumer] implementation where every value is ignored.
 */
public final class NoOpConsumer implements ValueConsumer {
  public static final ValueConsumer INSTANCE = new NoOpConsumer();

  @Override
  public final void accept(Object obj) {
    // A non-ConsumedValue argument still throws ClassCastException here.
    ConsumedValue it = (ConsumedValue) obj;
    // ignore
  }
}
