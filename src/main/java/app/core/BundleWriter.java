/*
 * Keeps a bundle and nests it, under the key "shared_pref", inside whatever Bundle accept
 * receives; any other argument type fails the cast.
 */
package app.core;

import android.os.Bundle;

public final class BundleWriter implements ResultConsumer {
		public final Bundle bundle;

		public BundleWriter(Bundle bundle) {
				this.bundle = bundle;
		}

		@Override
		public final void accept(Object v) {
				((Bundle) v).putBundle("shared_pref", bundle);
		}
}
