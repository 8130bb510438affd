// Stand-in for a Google Mobile Ads internal type (not rebuilt): the base of the SDK's binder stubs.
package app.core;

import android.os.Binder;
import android.os.Parcel;

public abstract class BinderStub extends Binder {
    public BinderStub(String descriptor) {
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
