/*
 * Turns a binder into the view holder delegate creator interface: null gives null, a same-process
 * binder yields its local object, and any other binder is wrapped in a proxy. The base class
 * receives a class name, while the lookup uses the interface descriptor.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public final class NativeAdViewHolderDelegateCreatorStub extends RemoteDelegateCreator {
    public NativeAdViewHolderDelegateCreatorStub() {
        super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
    }

    @Override
    public final Object asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        return queryLocalInterface instanceof NativeAdViewHolderDelegateCreator ? (NativeAdViewHolderDelegateCreator) queryLocalInterface : new NativeAdViewHolderDelegateCreatorProxy(iBinder);
    }
}
