/*
 * Merges every result bundle into one accumulated Bundle, where later keys overwrite earlier ones,
 * and then notifies metadata listeners. Both methods lock the object, so snapshot never copies a
 * half-merged bundle. Listeners are notified while the lock is held.
 */
package app.core;

import android.os.Bundle;

import java.util.Set;

public final class SignalCollector extends ListenerDispatcher<MetadataListener> implements ResultCallback4 {
		public Bundle extras;

		public SignalCollector(Set<ListenerEntry<MetadataListener>> listeners) {
			super(listeners);
			this.extras = new Bundle();
		}

		@Override
		public final synchronized void onResult(String key, Bundle bundle) {
			this.extras.putAll(bundle);
			dispatch(MetadataListener::onMetadataChanged);
		}

		public final synchronized Bundle snapshot() {
			return new Bundle(this.extras);
		}
}
