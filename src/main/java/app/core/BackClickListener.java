package app.core;

import android.app.Activity;
import android.view.View;

/**
 * A screen's back arrow: does what the back key does on that screen.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
