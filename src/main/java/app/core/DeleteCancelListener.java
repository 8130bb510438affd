package app.core;

import android.content.DialogInterface;

import com.pririrex.musicv.mbitslidesh.mycreation.MyVideo_Activity;

/**
 * "No" in the delete dialog: closes it and keeps the video.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final MyVideo_Activity activity;

    public DeleteCancelListener(MyVideo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
