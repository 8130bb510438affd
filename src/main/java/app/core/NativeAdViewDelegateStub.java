/*
 * Receiving side of a binder interface for a native ad view delegate. Incoming transactions are
 * decoded from a Parcel and routed to the abstract delegate methods, which subclasses implement.
 * asInterface is the caller-side entry point and dispatchTransaction the callee-side one, and both
 * key on the descriptor string passed to the base constructor. Every handled call writes the
 * no-exception marker before any result, so the reply layout stays fixed.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class NativeAdViewDelegateStub extends BinderStub implements NativeAdViewDelegate {
    public NativeAdViewDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    /**
     * Null stays null. A binder living in this process returns its local delegate directly, with
     * no parceling, and any other binder is wrapped in a proxy that forwards calls.
     */
    public static NativeAdViewDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        return queryLocalInterface instanceof NativeAdViewDelegate ? (NativeAdViewDelegate) queryLocalInterface : new NativeAdViewDelegateProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        MediaContent mediaContent;
        // Codes 1 to 9 select the delegate method. Arguments are read in parameter order, which
        // Java's left-to-right evaluation guarantees; for example, for code 5 the binder is read
        // before the int. Any other code returns false, marking the transaction as not handled.
        switch (code) {
            case 1:
                setAssetView(data.readString(), WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 2:
                WrappedObject assetView = getAssetView(data.readString());
                reply.writeNoException();
                // The result follows the no-exception marker, so the caller reads the header first
                // and then the interface binder.
                ParcelHelper.writeStrongInterface(reply, assetView);
                return true;
            case 3:
                setNativeAd(WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                destroy();
                reply.writeNoException();
                return true;
            case 5:
                setView(WrappedObject.Stub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                return true;
            case 6:
                setClickConfirmingView(WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 7:
                setMediaView(WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 8:
                IBinder binder = data.readStrongBinder();
                // Same lookup as asInterface, for the media content interface: a null binder
                // passes null, a local one is used directly, and any other is wrapped in a proxy.
                if (binder == null) {
                    mediaContent = null;
                } else {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                    mediaContent = queryLocalInterface instanceof MediaContent ? (MediaContent) queryLocalInterface : new MediaContentProxy(binder);
                }
                setMediaContent(mediaContent);
                reply.writeNoException();
                return true;
            case 9:
                setOverlayView(WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
