package app.core;

import android.view.View;

import com.pririrex.musicv.mbitslidesh.crop.main.CropActivity;

public class DoneClickListener implements View.OnClickListener {
    public final CropActivity activity;

    public DoneClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Saves the crop of the current image and moves on to the next one.
        activity.saveCurrentCrop();
    }
}
