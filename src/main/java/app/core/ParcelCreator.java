/*
 * Android Parcelable creator that rebuilds a ParcelableRecord from a parcel and allocates
 * ParcelableRecord arrays of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator{

    public ParcelCreator() {
    }
    @Override
    public final Object createFromParcel(Parcel parcel){
        return new ParcelableRecord(parcel);
    }
    @Override
    public final Object[] newArray(int size){
        return new ParcelableRecord[size];
    }
}
