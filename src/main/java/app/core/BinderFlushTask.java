/*
 * Releases the holder's binder, if one is set, and then flushes the binder commands still pending
 * on the calling thread.
 */
package app.core;

import android.os.Binder;

public final class BinderFlushTask implements Runnable {
  public final BinderHolder holder;

  public BinderFlushTask(BinderHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void run() {
    if (holder.binder != null) {
      holder.binder.release();
      Binder.flushPendingCommands();
    }
  }
}
