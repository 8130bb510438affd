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

import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;

/**
 * Shows one row per video. Thumbnail, select, share and delete listeners are attached on each
 * bind.
 */
public class AdapterVideos extends RecyclerView.Adapter {
    public Activity activity;
    public Context context;
    public OnVideoActionListener listener;
    public ArrayList<VideoItem> videos;

    public AdapterVideos(Context context, ArrayList<VideoItem> videos, Activity activity) {
        this.videos = videos;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Loads the thumbnail from the item URL with a disk cache strategy.
        ImageLoader.with(this.context)
                .load(this.videos.get(position).url)
                .apply(new RequestOptions()
                        .set(Option.DURATION, 2000L).lock()
                        .diskCacheStrategy(CacheStrategy.PREFERRED))
                .into(viewHolder.thumbnail);
        // New listeners are created on every bind, and each captures the bind-time position. If
        // the list changes without a rebind, they act on the old index.
        viewHolder.selectLayout.setOnClickListener(new SelectLayoutListener(this,position));
        viewHolder.selectLayout1.setOnClickListener(new SelectLayout1Listener(this,position));
        viewHolder.shareButton.setOnClickListener(new ClickListener(this,position));
        viewHolder.deleteButton.setOnClickListener(new DeleteListener(this,position));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return this.videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public RelativeLayout selectLayout;
        public LinearLayout selectLayout1;

        public ImageView shareButton;
        public ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_video, or the field stays null and binding fails.
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
            this.selectLayout = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            this.selectLayout1 = (LinearLayout) itemView.findViewById(R.id.rl_select1);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.delete_video);
            this.shareButton = (ImageView) itemView.findViewById(R.id.share_video);
        }
    }

    public interface OnVideoActionListener {
        /**
         * Callbacks receive the whole list along with the index.
         */
        void onDelete(int position, ArrayList<VideoItem> videoList);

        void onSelect(int position, ArrayList<VideoItem> videoList);
    }
}
