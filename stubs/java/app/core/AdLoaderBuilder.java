// Stand-in for Google Mobile Ads' AdLoader.Builder: keeps the listeners the code adds; building
// hands itself to the AdLoader.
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

    public void withNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public AdLoaderBuilder build() throws RemoteException {
        return this;
    }
}
