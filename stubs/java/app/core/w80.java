// Stand-in for Google Mobile Ads' AdListener under its renamed name: b(int) is
// onAdFailedToLoad.
package app.core;

import com.google.android.gms.ads.AdListener;

public abstract class w80 extends AdListener {
    public void b(int errorCode) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        b(errorCode);
    }
}
