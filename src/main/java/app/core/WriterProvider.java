/*
 * Supplies a ResultFuture for a ResultConsumer type through one provide method.
 */
package app.core;

public interface WriterProvider<S extends ResultConsumer<?>> {
    ResultFuture<S> provide();
}
