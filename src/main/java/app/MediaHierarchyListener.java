package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets an image put into the ad's media view keep its aspect ratio.
 */
public class MediaHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final Context context;

    public MediaHierarchyListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
