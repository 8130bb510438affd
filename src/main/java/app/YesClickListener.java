package app;

import android.view.View;

import com.pririrex.musicv.mbitslidesh.MainActivity;

/**
 * Yes on the exit dialog: closes the dialog and home.
 */
public class YesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public YesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
