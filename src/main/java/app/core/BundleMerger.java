/*
 * Consumer that copies its extras into each bundle it receives, overwriting equal keys. Null
 * extras leave the bundle unchanged.
 */
package app.core;

import android.os.Bundle;

public final class BundleMerger implements ResultConsumer {
    public final Bundle extras;

    public BundleMerger(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        if (this.extras != null) {
            bundle.putAll(this.extras);
        }
    }
}
