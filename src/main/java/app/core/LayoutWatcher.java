package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the add-music screen's layout and records in its showKeyboard field whether the soft
 * keyboard is up (the visible frame is then well short of the window), so hideSearchLayout only
 * toggles a keyboard that is showing.
 */
public class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Identifies one registration in watchers. */
    public interface LayoutWatcherKey {
    }

    public static final Map<LayoutWatcherKey, LayoutWatcher> watchers = new HashMap<>();

    public final AddMusicActivity activity;
    public LayoutWatcherKey key;
    public final View rootView;

    public LayoutWatcher(AddMusicActivity activity, LayoutWatcherKey key) {
        this.activity = activity;
        this.key = key;
        this.rootView = activity.getWindow().getDecorView().getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight();
        activity.showKeyboard = height - visible.height() > height * 0.15;
    }
}
