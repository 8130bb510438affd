/*
 * Holds one lazily made, process-wide Handler bound to the main looper, so code on any thread can
 * post work to the UI thread through UiHandler.getInstance().handler.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Where background work reports back: the UI thread's handler.
 */
public class TaskDispatcher {
    public static class UiHandler {
        private static UiHandler instance;
        public final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Synchronized so that two threads asking at the same moment can't each make their own
         * instance.
         */
        public static synchronized UiHandler getInstance() {
            if (instance == null) {
                instance = new UiHandler();
            }
            return instance;
        }
    }
}
