/*
 * Inflates the mode buttons and highlights the chosen one. A click updates the highlight first and
 * then notifies the listener. Calling setSelectType directly, as the constructor does, only
 * changes the look and never calls the listener. pause and close detach the panel from whatever
 * parent holds it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pririrex.musicv.mbitslidesh.R;

/**
 * The filter panel: one button per mode of the flash filter (color, gray, zoom, gray zoom,
 * flash); choosing one tells the listener.
 */
public class FilterView extends FrameLayout implements PausableView, View.OnClickListener {
    /**
     * A button's index in this array is the mode number passed to setSelectType and
     * onFilterChanged.
     */
    public static final int[] MODE_IDS = {R.id.filter_mode_0, R.id.filter_mode_1, R.id.filter_mode_2,
            R.id.filter_mode_3, R.id.filter_mode_4};

    public FilterListener listener;
    public int selectType;
    /**
     * Only stored here. Nothing shown reads it.
     */
    public boolean topTime;

    public FilterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.filter_view, this, true);
        // Being clickable, the panel consumes taps on its background instead of passing them to
        // views beneath it.
        setClickable(true);
        for (int id : MODE_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts on mode 0 without notifying any listener.
        setSelectType(0);
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * A type outside 0 to 4 leaves every button unselected and grey.
     */
    public void setSelectType(int type) {
        selectType = type;
        for (int i = 0; i < MODE_IDS.length; i++) {
            View button = findViewById(MODE_IDS[i]);
            button.setSelected(i == type);
            // The chosen button gets the pink background and all others the dark grey.
            button.setBackgroundColor(i == type ? Color.parseColor("#FF4081") : Color.parseColor("#424242"));
        }
    }

    public void setTopTime(boolean topTime) {
        this.topTime = topTime;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < MODE_IDS.length; i++) {
            if (MODE_IDS[i] == v.getId()) {
                setSelectType(i);
                // With no listener set, the highlight still moves.
                if (listener != null) {
                    listener.onFilterChanged(i);
                }
            }
        }
    }

    /**
     * May be called off the UI thread (the player's frame timer); the panel leaves its parent on the
     * UI thread.
     */
    public void close(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pause();
            }
        });
    }

    @Override
    public void pause() {
        // With no parent this does nothing, so repeated close or pause calls are harmless.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public interface FilterListener {
        void onFilterChanged(int mode);
    }
}
