package app.core;

import android.content.DialogInterface;

import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;

/**
 * Closes the dialog and finishes the activity, then clears its settingsPending flag.
 */
public class FinishDialogListener implements DialogInterface.OnClickListener {
    public final AddMusicActivity activity;
    public FinishDialogListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        this.activity.finish();
        this.activity.settingsPending = false;
        
    }
}
