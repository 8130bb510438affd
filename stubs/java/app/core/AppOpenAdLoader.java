// Stand-in for Google Mobile Ads' app-open ad loader: loadAd(request) serves a stand-in app-open
// ad on the main thread to the callback given with setLoadCallback.
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class AppOpenAdLoader {
    public final Context context;
    public final String adUnitId;
    public AppOpenAdOrientation orientation;
    public AppOpenAdLoadCallbackWrapper loadCallback;

    public AppOpenAdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setOrientation(AppOpenAdOrientation orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void setLoadCallback(AppOpenAdLoadCallbackWrapper callback) throws RemoteException {
        loadCallback = callback;
    }

    public void loadAd(AdRequestParcel request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadCallback != null) loadCallback.callback.onAppOpenAdLoaded(new AppOpenAdImpl());
        });
    }
}
