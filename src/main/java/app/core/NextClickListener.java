package app.core;

import android.content.Intent;
import android.view.View;

import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.activity.ImageSwapActivity_img;

/**
 * Next on the picker: opens the arrange screen with the chosen paths in the order they were
 * chosen.
 */
public class NextClickListener implements View.OnClickListener {
    public final PickImageActivity activity;

    public NextClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPaths.clear();
        for (ImageItem image : activity.selectedImages) {
            activity.selectedPaths.add(image.path);
        }
        Intent intent = new Intent(activity, ImageSwapActivity_img.class);
        intent.putExtra("imagesList", activity.selectedPaths);
        activity.startActivity(intent);
    }
}
