package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's settings page so storage can be granted there; onResume checks again on return.
 */
public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final OnlineSongsFragment fragment;

    public OpenSettingsListener(OnlineSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.needsStoragePermission = true;
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.getActivity().getPackageName(), null)));
    }
}
