// Stand-in for Google Mobile Ads' interstitial ad: adManager.loadAd serves a stand-in ad on the
// main thread; ad.show() (also named delegate) opens and closes it with a toast saying it is a
// stand-in ad, through the listener the code set.
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.InterstitialAdListener;
import app.core.AdRequestData;

public class InterstitialWrapper {
    public final Context context;
    public String adUnitId;
    public InterstitialAdListener listener;
    public boolean loaded;
    public final Manager adManager = new Manager();
    public final Display ad = new Display();
    public final Display delegate = ad;

    public InterstitialWrapper(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public class Manager {
        public void loadAd(AdRequestData requestData) {
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            });
        }
    }

    public class Display {
        public void show() {
            if (!loaded) return;
            loaded = false;
            if (listener != null) listener.onAdOpened();
            Toast.makeText(context, "Stand-in interstitial ad", Toast.LENGTH_SHORT).show();
            if (listener != null) listener.onAdImpression();
            if (listener != null) listener.onAdClosed();
        }
    }
}
