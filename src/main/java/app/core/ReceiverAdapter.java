/*
 * Ignores the context and intent and passes only the host to the static BroadcastHost.onBroadcast,
 * so every broadcast is handled the same way.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every received broadcast to its host.
 */
public final class ReceiverAdapter extends BroadcastReceiver {
		public final BroadcastHost host;

		public ReceiverAdapter(BroadcastHost host) {
				super();
				this.host = host;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
				BroadcastHost.onBroadcast(this.host);
		}
}
