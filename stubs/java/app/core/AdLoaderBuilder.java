// Stand-in for Google Mobile Ads' AdLoader.Builder: keeps the listeners the code adds; every
// name the callers use for adding and building goes to the same members.
package app.core;

import android.content.Context;
import android.os.RemoteException;

public class AdLoaderBuilder {
    public final Context context;
    public final String adUnitId;
    public NativeAdListenerWrapper nativeAdListener;
    public AdListenerWrapper adListener;

    public AdLoaderBuilder(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void a(NativeAdListenerWrapper listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void a(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public AdLoaderBuilder D0() throws RemoteException {
        return this;
    }

    public void setNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        a(listener);
    }

    public void addNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        a(listener);
    }

    public void withNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        a(listener);
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        a(listener);
    }

    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        a(listener);
    }

    public AdLoaderBuilder build() throws RemoteException {
        return D0();
    }
}
