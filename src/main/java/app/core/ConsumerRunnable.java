/*
 * When run, hands the fixed int value to the owner's listener. The listener must be an
 * IntValueListener, or the cast throws.
 */
package app.core;

public final class ConsumerRunnable implements Runnable {
  public final EventPoster owner;
  public final int value;

  public ConsumerRunnable(EventPoster owner, int value) {
    this.owner = owner;
    this.value = value;
  }

  @Override
  public final void run() {
    ((IntValueListener) owner.listener).onValue(value);
  }
}
