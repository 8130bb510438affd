// Stand-in for Google Mobile Ads' ad loader builder interface under its renamed name: a(...)
// adds a listener, D0() builds.
package app.core;

import android.os.RemoteException;

public interface u64 {
    void a(NativeAdListenerWrapper listener) throws RemoteException;

    void a(AdListenerWrapper listener) throws RemoteException;

    AdLoaderBuilder D0() throws RemoteException;
}
