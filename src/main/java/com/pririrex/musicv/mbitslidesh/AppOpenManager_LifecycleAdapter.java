package com.pririrex.musicv.mbitslidesh;

import app.core.bd;
import app.core.fd;
import app.core.jd;
import app.core.zc;

/**
 * Only ON_START, ON_RESUME and ON_PAUSE are forwarded. Every other event is ignored.
 */
public class AppOpenManager_LifecycleAdapter implements zc {
  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void a(fd owner, bd.a_2 event, boolean onAny,
      jd logger) {
    boolean hasLogger = logger != null;
    // The catch-all pass does nothing, since no method is registered for every event.
    if (onAny) {
      return;
    }
    if (event == bd.a_2.ON_PAUSE) {
      // With a logger, the call runs only if logger.a accepts the name with 1. Without one it
      // always runs.
      if (!hasLogger || logger.a("onPause", 1)) {
        mReceiver.onPause();
      }
      return;
    }
    if (event == bd.a_2.ON_RESUME) {
      if (!hasLogger || logger.a("onResume", 1)) {
        mReceiver.onResume();
      }
      return;
    }
    if (event == bd.a_2.ON_START) {
      if (!hasLogger || logger.a("onStart", 1)) {
        mReceiver.onStart();
      }
      return;
    }
  }
}
