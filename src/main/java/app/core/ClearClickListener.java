/*
 * Click handler that hands each click to PickImageActivity.clearSelection; the clicked view is
 * never read, so any view in the picker can carry it.
 */
package app.core;

import android.view.View;

import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;

public class ClearClickListener implements View.OnClickListener {
    public final PickImageActivity activity;

    public ClearClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
    }
}
