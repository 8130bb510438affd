/*
 * Dialog button handler for the image picker that dismisses the dialog before finishing
 * PickImageActivity, leaving the picker screen; the pressed button index is never read.
 */
package app.core;

import android.content.DialogInterface;

import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;

/**
 * Closes the dialog and the picker.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final PickImageActivity activity;

    public CancelDialogListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
