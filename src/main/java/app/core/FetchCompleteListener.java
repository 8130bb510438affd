/*
 * Marks that a remote config fetch has finished and logs whether it succeeded, including the
 * exception on failure.
 */
package app.core;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Told on the main thread when the splash's remote config fetch has finished.
 */
public class FetchCompleteListener implements OnCompleteListener<Void> {
    public final Activity activity;
    /**
     * Set on success and on failure alike, so it means the fetch is over, not that it worked.
     * Nothing here resets it.
     */
    public boolean completed;

    public FetchCompleteListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        completed = true;
        if (task.isSuccessful()) {
            Log.d(">>>>", "  - fireremot call - Fetch Succeeded");
        } else {
            Log.d(">>>>", "  - fireremot call - Fetch failed", task.getException());
        }
    }
}
