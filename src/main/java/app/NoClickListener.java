package app;

import android.view.View;

import com.pririrex.musicv.mbitslidesh.MainActivity;

/**
 * No on the exit dialog: closes the dialog only.
 */
public class NoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
