package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;

/**
 * Opens the app's settings page so the user can grant storage; the permissions are checked again
 * when the picker resumes.
 */
public class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final PickImageActivity activity;

    public SettingsDialogListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.checkPermissionsOnResume = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
