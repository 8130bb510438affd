/*
 * Adds a nested "view_hierarchy" Bundle to the Bundle it receives when the VIEW_HIERARCHY flag is
 * on, holding the top activity's class name, the stored view width and height, and any parent
 * Parcelables. With the flag off, the incoming Bundle is left unchanged.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

public final class ViewHierarchyReporter implements ResultConsumer {
    public final Context context;
    public final ViewSize viewSize;
    public final List<Parcelable> parents;

    public ViewHierarchyReporter(
            Context context, ViewSize viewSize, List<Parcelable> parents) {
        this.context = context;
        this.viewSize = viewSize;
        this.parents = parents;
    }

    @Override
    public final void accept(Object bundle) {
        // The argument must be a Bundle, or the cast throws ClassCastException.
        Bundle params = (Bundle) bundle;
        if (FeatureFlags.VIEW_HIERARCHY.getValue().booleanValue()) {
            Bundle viewHierarchy = new Bundle();
            String activityName = null;
            // Any exception leaves activityName null, and the activity key is still written
            // holding null.
            try {
                ActivityManager activityManager =
                        (ActivityManager) this.context.getSystemService("activity");
                if (activityManager != null) {
                    // Only the first running task is requested, and its top activity's class name
                    // is used.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                    if (runningTasks != null && !runningTasks.isEmpty()) {
                        ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
                        if (taskInfo != null && taskInfo.topActivity != null) {
                            activityName = taskInfo.topActivity.getClassName();
                        }
                    }
                }
            } catch (Exception e) {
                // The top activity name is optional; leave it unset on failure
            }
            viewHierarchy.putString("activity", activityName);

            Bundle size = new Bundle();
            size.putInt("width", this.viewSize.width);
            size.putInt("height", this.viewSize.height);
            viewHierarchy.putBundle("size", size);

            // An empty list leaves out the parents key rather than storing an empty array.
            if (parents.size() > 0) {
                viewHierarchy.putParcelableArray(
                        "parents", this.parents.toArray(new Parcelable[this.parents.size()]));
            }

            params.putBundle("view_hierarchy", viewHierarchy);
        }
    }
}
