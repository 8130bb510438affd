/*
 * Client-side binder proxy for the interface descriptor passed to the superclass: it packs three
 * wrapped objects and a version int into a parcel, sends transaction code 1, and returns the
 * binder read from the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeAdViewDelegateCreatorProxy extends BinderProxy implements NativeAdViewDelegateCreator {
    public NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }

    public final IBinder createNativeAdView(ObjectWrapper objectWrapper,
                                            ObjectWrapper objectWrapper2, ObjectWrapper objectWrapper3, int gmsCoreVersion) {
        
        Parcel data = obtainParcel();
        ParcelUtil.writeInterface(data, objectWrapper);
        ParcelUtil.writeInterface(data, objectWrapper2);
        ParcelUtil.writeInterface(data, objectWrapper3);
        data.writeInt(gmsCoreVersion);
        Parcel reply = transactAndReadReply(1, data);
        IBinder binder = reply.readStrongBinder();
        // The strong binder must be read before the reply parcel is recycled.
        reply.recycle();
        return binder;
    }
}
