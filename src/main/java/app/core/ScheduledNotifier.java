/*
 * When run, passes the stored index and the two long values to onEvent on the owner's listener.
 * The listener is read at run time, not at construction, and must be a Callback.
 */
package app.core;

public final class ScheduledNotifier implements Runnable {
		public final EventPoster owner;
		public final int index;
		public final long startValue;
		public final long endValue;

		public ScheduledNotifier(EventPoster owner, int index, long startValue, long endValue) {
				this.owner = owner;
				this.index = index;
				this.startValue = startValue;
				this.endValue = endValue;
		}

		@Override
		public final void run() {
				Marker marker = owner.listener;
				((Callback) marker).onEvent(index, startValue, endValue);
		}
}
