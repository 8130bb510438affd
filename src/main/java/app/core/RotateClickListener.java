package app.core;

import android.view.View;

import com.pririrex.musicv.mbitslidesh.crop.main.CropActivity;

public class RotateClickListener implements View.OnClickListener {
    public final CropActivity activity;

    public RotateClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click turns the image a quarter turn clockwise.
        activity.cropView.rotateImage(90);
    }
}
