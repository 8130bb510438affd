// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's parcel helpers.
package app.core;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {
    public static void writeWrapper(Parcel parcel, ObjectWrapper wrapper) {
        parcel.writeStrongBinder(null);
    }

    public static void writeStrongInterface(Parcel parcel, Object value) {
        parcel.writeStrongBinder(value instanceof IInterface ? ((IInterface) value).asBinder() : null);
    }

    public static void writeValue(Parcel parcel, Object value) {
        writeStrongInterface(parcel, value);
    }
}
