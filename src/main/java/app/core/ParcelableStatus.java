/*
 * Immutable status record written to a Parcel as numbered fields through AdNetworkChecker helpers;
 * the static CREATOR is the Parcelable factory for reading it back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatus extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableStatus> CREATOR = new ParcelableStatusCreator();

    public final int versionCode;

    public final int status;

    public final String label;

    public final int count;

    public ParcelableStatus(int versionCode, int status, String label, int count) {
        this.versionCode = versionCode;
        this.status = status;
        this.label = label;
        this.count = count;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value beginObject returns must be passed to finishObject after every field is
        // written.
        int header = AdNetworkChecker.beginObject(parcel);
        AdNetworkChecker.writeInt(parcel, 1, this.status);
        AdNetworkChecker.writeString(parcel, 2, this.label, false);
        AdNetworkChecker.writeInt(parcel, 3, this.count);
        // The version code is stored under field id 1000, apart from data fields 1 to 3; the label
        // goes with a false flag.
        AdNetworkChecker.writeInt(parcel, 1000, this.versionCode);
        AdNetworkChecker.finishObject(parcel, header);
    }
}
