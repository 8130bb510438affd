package app.core;

import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;

/**
 * Posted once the editor is laid out: the full tool panel lies over everything else.
 */
public class FullToolSetup implements Runnable {
    public final Video_edit_Activity activity;

    public FullToolSetup(Video_edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fullToolLayout.bringToFront();
    }
}
