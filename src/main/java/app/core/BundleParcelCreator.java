package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelCreator implements Parcelable.Creator { // Creates NamedBundle objects from a parcel.
  @Override public final Object createFromParcel(Parcel parcel) {
    int validate = AdNetworkChecker.readHeader(parcel); // Read the header and get the end position.
    String name = null; // The name.
    Bundle bundle = null; // The extras bundle.
    // Fields may arrive in any order and may be missing; a missing field leaves name or bundle
    // null.
    while (parcel.dataPosition() < validate) { // While we're in the parcel.
      int position = parcel.readInt(); // Read the field header.
      // The char cast keeps only the low 16 bits of the header.
      int i = (char) position; // The field id.
      if (i != 1) {
        if (i == 2) {
          bundle = AdNetworkChecker.readBundle(parcel, position); // Read the bundle value.
        } else {
          AdNetworkChecker.skipField(parcel, position); // Discard value.
        }
      } else {
        name = AdNetworkChecker.readString(parcel, position); // Read name value.
      }
    }
    AdNetworkChecker.finishObject(parcel, validate);
    return new NamedBundle(name, bundle); // Return the new object.
  }

  @Override public final Object[] newArray(int size) {
    return new NamedBundle[size]; // Allocate the array.
  }
}
