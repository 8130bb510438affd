// Stand-in for a Google Mobile Ads internal type (not rebuilt): a parcelable named bundle.
package app.core;

import android.os.Bundle;

public class NamedBundle {
    public final String name;
    public final Bundle bundle;

    public NamedBundle(String name, Bundle bundle) {
        this.name = name;
        this.bundle = bundle;
    }
}
