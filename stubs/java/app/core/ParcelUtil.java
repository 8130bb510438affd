// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's parcel helpers.
package app.core;

import android.os.Parcel;

public final class ParcelUtil {
    public static void writeInterface(Parcel parcel, ObjectWrapper wrapper) {
        parcel.writeStrongBinder(null);
    }
}
