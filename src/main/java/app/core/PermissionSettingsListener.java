package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;

/**
 * Opens the app's settings page so storage can be granted there; onResume checks again on return.
 */
public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final AddMusicActivity activity;

    public PermissionSettingsListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.settingsPending = true;
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
