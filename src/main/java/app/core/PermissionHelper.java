package app.core;

import android.content.pm.PackageManager;

import com.pririrex.musicv.mbitslidesh.SplashActivity;

/**
 * The splash's start button asks for the storage permissions only; the answer to its request
 * (code 2) opens home once every one of them is granted.
 */
public class PermissionHelper {

    public static final String[] requiredPermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    public static void handlePermissionResult(SplashActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 2 || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        SplashActivity.launchMain(activity);
    }
}
