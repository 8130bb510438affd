// Stand-in for a Google Mobile Ads internal type (not rebuilt): a parcelable bundle holder.
package app.core;

import android.os.Bundle;

public class BundleHolder {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
