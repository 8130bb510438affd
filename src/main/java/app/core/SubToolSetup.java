package app.core;

import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;

/**
 * Posted once the editor is laid out: the sub tool panel, where the filter panel opens, lies over the effect list.
 */
public class SubToolSetup implements Runnable {
    public final Video_edit_Activity activity;

    public SubToolSetup(Video_edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.subToolLayout.bringToFront();
    }
}
