package app.core;

import com.pririrex.musicv.mbitslidesh.SplashActivity;

import java.util.TimerTask;

/**
 * Fires on the Timer's thread and hands the opening of home to the splash's UI thread.
 */
public class SplashTimerTask extends TimerTask {
    public final SplashActivity activity;

    public SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashActivity.launchMain(activity);
            }
        });
    }
}
