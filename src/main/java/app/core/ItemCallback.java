/*
 * Receives an int and an item on each call, and may throw CallbackException.
 */
package app.core;

public interface ItemCallback {
  void handle(int i, Object item) throws CallbackException;
}
