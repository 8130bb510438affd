// Stand-in for a Google Mobile Ads internal type (not rebuilt): a parcelable record.
package app.core;

import android.os.Parcel;

public class ParcelableRecord {
    public ParcelableRecord(Parcel parcel) {
    }
}
