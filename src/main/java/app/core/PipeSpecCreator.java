/*
 * Rebuilds a PipeSpec from a Parcel: it reads an object header giving the end position, decodes
 * tagged fields in whatever order they appear until that position, then closes the header and
 * builds the result.
 */
package app.core;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class PipeSpecCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // objectEnd bounds the loop, so field headers are read only while the data position lies
        // before it.
        int objectEnd = AdNetworkChecker.beginHeader(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        ParcelFileDescriptor descriptor = null;
        long longValue = 0;
        // Any field id absent from the parcel leaves its default above: a null descriptor, false
        // flags or a zero long.
        while(parcel.dataPosition() < objectEnd) {
            int fieldHeader = parcel.readInt();
            // The lower 16 bits of the header hold the field id
            switch(65535 & fieldHeader) {
                case 2: {
                    descriptor = AdNetworkChecker.readParcelable(parcel, fieldHeader, ParcelFileDescriptor.CREATOR);
                    break;
                }
                case 3: {
                    firstFlag = AdNetworkChecker.readBoolean(parcel, fieldHeader);
                    break;
                }
                case 4: {
                    secondFlag = AdNetworkChecker.readBoolean(parcel, fieldHeader);
                    break;
                }
                case 5: {
                    longValue = AdNetworkChecker.readLong(parcel, fieldHeader);
                    break;
                }
                case 6: {
                    thirdFlag = AdNetworkChecker.readBoolean(parcel, fieldHeader);
                    break;
                }
                // An unrecognised id such as 7 is skipped instead of rejected, and no local
                // changes.
                default: {
                    AdNetworkChecker.skipUnknownField(parcel, fieldHeader);
                }
            }
        }
        AdNetworkChecker.finishHeader(parcel, objectEnd);
        // The constructor order differs from id order, so the long from id 5 comes before the flag
        // from id 6.
        return new PipeSpec(descriptor, firstFlag, secondFlag, longValue, thirdFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PipeSpec[size];
    }
}
