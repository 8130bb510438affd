// Stand-in for a Play services internal type (not rebuilt): AbstractSafeParcelable.
package app.core;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
