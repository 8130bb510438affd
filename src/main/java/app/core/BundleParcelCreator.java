package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelCreator implements Parcelable.Creator { // Creates NamedBundle objects from a parcel.
  @Override public final Object createFromParcel(Parcel parcel) {
    int end = AdNetworkChecker.readHeader(parcel); // Read the header and get the end offset.
    String name = null; // The name.
    Bundle bundle = null; // The extras bundle.
    // Fields may arrive in any order and may be missing; a missing field leaves name or bundle
    // null.
    while (parcel.dataPosition() < end) { // While we're in the parcel.
      int header = parcel.readInt(); // Read the field header.
      // The char cast keeps only the low 16 bits of the header.
      int fieldId = (char) header; // The field id.
      if (fieldId != 1) {
        if (fieldId == 2) {
          bundle = AdNetworkChecker.readBundle(parcel, header); // Read the bundle value.
        } else {
          AdNetworkChecker.skipField(parcel, header); // Discard value.
        }
      } else {
        name = AdNetworkChecker.readString(parcel, header); // Read name value.
      }
    }
    AdNetworkChecker.finishObject(parcel, end);
    return new NamedBundle(name, bundle); // Return the new object.
  }

  @Override public final Object[] newArray(int size) {
    return new NamedBundle[size]; // Allocate the array.
  }
}
