package app.core;

/**
 * Passes a fixed boolean to each [StateListener] it is given.
 */
public final class BooleanSetter implements ListenerNotifier {
  public final boolean value;

  @Override
  public final void notifyListener(Object receiver) {
    // Any receiver that is not a StateListener causes a ClassCastException.
    StateListener listener = (StateListener) receiver;
    listener.onStateChanged(this.value);
  }

  public BooleanSetter(boolean value) {
    this.value = value;
  }
}
