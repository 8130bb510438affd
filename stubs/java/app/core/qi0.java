// Stand-in for Google Mobile Ads' logger under its renamed name.
package app.core;

import android.util.Log;

public class qi0 {
    public static void b(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void c(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void d(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
