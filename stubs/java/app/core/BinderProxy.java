// Stand-in for a Google Mobile Ads internal type (not rebuilt): the base of the SDK's binder proxies.
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Unlike the SDK's proxy base, neither transact method calls remote.transact, and
 * transactAndReadReply returns an empty parcel.
 */
public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public Parcel obtainData() {
        return obtainParcel();
    }

    public void transact(int code, Parcel data) {
        data.recycle();
    }

    public Parcel transactAndReadReply(int code, Parcel data) {
        data.recycle();
        return Parcel.obtain();
    }
}
