// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's device helpers.
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdsUtils {
    public static boolean checkContext(Context context) {
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
