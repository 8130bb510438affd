/*
 * Rebuilds a BundleHolder from a parcel laid out as a header-bounded list of fields. readHeader
 * gives the end position, and each field header is read in turn. The field with id 2 becomes the
 * bundle, and every other field is skipped.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleHolderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = AdNetworkChecker.readHeader(parcel);
        // Stays null when no field with id 2 is present, and the holder is then built with null.
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // The low 16 bits of the field header carry the field id.
            int fieldId = (field & 0xffff);
            if (fieldId != 2) {
                AdNetworkChecker.skipUnknownField(parcel, field);
            } else {
                bundle = AdNetworkChecker.readBundle(parcel, field);
            }
        }

        AdNetworkChecker.finishHeader(parcel, end);
        return new BundleHolder(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BundleHolder[size];
    }
}
