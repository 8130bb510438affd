/*
 * Click handler for one list position: when tapped, it reads that position's video from the
 * adapter's current list and opens the player activity with the video's path under the
 * "video_path" extra.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.pririrex.musicv.mbitslidesh.mycreation.PlayVideo_actActivity;

/**
 * Opens the player for the tapped video.
 */
public class SelectLayoutListener implements View.OnClickListener {
    public final AdapterVideos owner;
    public final int position;

    public SelectLayoutListener(AdapterVideos adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list must still hold the stored position when the click arrives.
        Intent intent = new Intent(owner.activity, PlayVideo_actActivity.class);
        intent.putExtra("video_path", owner.videos.get(position).path);
        owner.activity.startActivity(intent);
    }
}
