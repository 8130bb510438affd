/*
 * Checks each named permission in turn and stops at the first one not granted. With no permissions
 * passed, the loop never runs and the result is true.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * True only when every permission of the list is granted.
 */
public class PermissionChecker {

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
