// Stand-in for Google Mobile Ads' preconditions under their renamed name; a(context) asks
// whether a network is there, as AdNetworkChecker does.
package app.core;

import android.content.Context;

public class jh {
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static boolean a(Context context) {
        return AdNetworkChecker.isNetworkAvailable(context);
    }
}
