package app.core;

import android.view.View;

/**
 * Asks the adapter's listener to confirm deleting the video; clicks are ignored while no listener
 * is set.
 */
public class DeleteListener implements View.OnClickListener {
    public final AdapterVideos owner;
    public final int position;

    public DeleteListener(AdapterVideos adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdapterVideos.OnVideoActionListener listener = this.owner.listener;
        if (listener != null) {
            listener.confirmDelete(position, this.owner.videos);
        }
    }
}
