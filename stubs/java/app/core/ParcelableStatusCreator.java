// Stand-in for a Play services internal type (not rebuilt): the status parcel creator.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableStatusCreator implements Parcelable.Creator<ParcelableStatus> {
    @Override
    public ParcelableStatus createFromParcel(Parcel parcel) {
        return new ParcelableStatus(1, 0, null, 0);
    }

    @Override
    public ParcelableStatus[] newArray(int size) {
        return new ParcelableStatus[size];
    }
}
