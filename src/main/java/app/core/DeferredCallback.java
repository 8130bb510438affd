/*
 * When run, passes the stored name to owner.callback, which is read at run time rather than at
 * construction.
 */
package app.core;

public final class DeferredCallback implements Runnable {
  public final Topic owner;
  public final String name;

  public DeferredCallback(Topic owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  @Override public final void run() {
    owner.callback.handle(name);
  }
}
