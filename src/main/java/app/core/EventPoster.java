/*
 * Forwards events to a listener by posting an EventDispatchTask onto a Handler. Without a
 * listener, post does nothing.
 */
package app.core;

import android.os.Handler;

public final class EventPoster {
    public final Handler handler;
    public final Marker listener;

    public EventPoster(Handler handler, Marker listener) {
        // A null listener stores a null handler, whatever was passed. A listener given without a
        // handler throws NullPointerException.
        if (listener == null) {
            this.handler = null;
        } else {
            if (handler == null) {
                throw new NullPointerException();
            } else {
                this.handler = handler;
            }
        }

        this.listener = listener;
    }

    public final void post(final Event event) {
        // The handler is non-null whenever the listener is, so this check also guards the post
        // call.
        if (this.listener != null) {
            this.handler.post(new EventDispatchTask(this, event));
        }

    }
}
