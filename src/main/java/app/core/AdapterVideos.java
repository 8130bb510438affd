/*
 * Binds a list of video items to RecyclerView rows. Each row shows a thumbnail frame decoded from
 * the video file, and its two select areas and its share and delete buttons get click listeners
 * that capture this adapter and the row's position. The constructor casts the hosting activity to
 * OnVideoActionListener, so that activity must implement it. Through that interface the activity
 * confirms deletes, shares a video and reloads the list.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;

public class AdapterVideos extends RecyclerView.Adapter {
    public Activity activity;
    public Context context;
    public OnVideoActionListener listener;
    /**
     * This is the backing list that getItemCount and onBindViewHolder read directly, so the
     * adapter must be notified after the list changes before the rows update.
     */
    public ArrayList<VideoItem> videos;

    public AdapterVideos(Context context, ArrayList<VideoItem> videos, Activity activity) {
        this.videos = videos;
        this.context = context;
        this.activity = activity;
        // The activity handles share, delete and reload; each new adapter gets it as listener.
        this.listener = (OnVideoActionListener) activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself; the parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoViewHolder. The Glide
        // request below takes the frame at 2000 microseconds into the file.
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Loads the thumbnail, a frame of the video file, with a disk cache strategy.
        Glide.with(this.context)
                .load(this.videos.get(position).path)
                .apply(new RequestOptions()
                        .set(VideoDecoder.TARGET_FRAME, 2000L).autoClone()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(viewHolder.thumbnail);
        // Every bind creates new listeners, each holding this adapter and the position given to
        // this bind.
        viewHolder.selectLayout.setOnClickListener(new SelectLayoutListener(this,position));
        viewHolder.selectLayout1.setOnClickListener(new SelectLayout1Listener(this,position));
        viewHolder.shareButton.setOnClickListener(new ShareListener(this,position));
        viewHolder.deleteButton.setOnClickListener(new DeleteListener(this,position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return this.videos.size();
    }

    /**
     * Keeps the row's views, which are looked up once when the holder is created, so binding needs
     * no findViewById calls.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public RelativeLayout selectLayout;
        public LinearLayout selectLayout1;

        public ImageView shareButton;
        public ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
            this.selectLayout = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            this.selectLayout1 = (LinearLayout) itemView.findViewById(R.id.rl_select1);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.delete_video);
            this.shareButton = (ImageView) itemView.findViewById(R.id.share_video);
        }
    }

    /**
     * Each action gets a position together with a video list, so the implementer indexes the list
     * it is handed.
     */
    public interface OnVideoActionListener {
        void confirmDelete(int position, ArrayList<VideoItem> videoList);

        void shareVideo(int position, ArrayList<VideoItem> videoList);

        void loadVideos();
    }
}
