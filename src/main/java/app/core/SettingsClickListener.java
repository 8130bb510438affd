package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's settings page so storage can be granted there; onResume checks again on return.
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {
    public final StorageSongFragment fragment;

    public SettingsClickListener(StorageSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.permissionPending = true;
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.getActivity().getPackageName(), null)));
    }
}
