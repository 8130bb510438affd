// Stand-in for Google Mobile Ads' app-open ad loader under its renamed name: b(request) serves a
// stand-in app-open ad on the main thread to the callback given with a(o14).
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class c74 {
    public final Context context;
    public final String adUnitId;
    public x54 orientation;
    public o14 loadCallback;

    public c74(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void a(x54 orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void a(o14 callback) throws RemoteException {
        loadCallback = callback;
    }

    public void b(m54 request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadCallback != null) loadCallback.callback.onAppOpenAdLoaded(new AppOpenAdImpl());
        });
    }
}
