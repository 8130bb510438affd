// Stand-in for Google Mobile Ads' AdListenerWrapper under its renamed name.
package app.core;

import com.google.android.gms.ads.AdListener;

public class i54 extends AdListenerWrapper {
    public i54(AdListener listener) {
        super(listener);
    }
}
