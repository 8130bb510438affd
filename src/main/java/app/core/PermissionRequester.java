package app.core;

import androidx.core.app.ActivityCompat;

/**
 * The app's name for androidx's ActivityCompat (requestPermissions,
 * shouldShowRequestPermissionRationale).
 */
public class PermissionRequester extends ActivityCompat {
}
