/*
 * Supplies a RecyclerView with one thumbnail row per path in imageList, in list order. The list is
 * public and mutable, so a caller that reorders or replaces it must notify the adapter itself.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures in their current order; the arrange screen reorders imageList in place.
 */
public class ImageSwapAdapter extends RecyclerView.Adapter<ImageSwapAdapter.SwapHolder> {
    public final Context context;
    public final Listener listener;
    /**
     * Starts empty, so nothing is shown until a caller fills it.
     */
    public List<String> imageList = new ArrayList<>();

    public interface Listener {
        void onItemChanged(int position);
    }

    public ImageSwapAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SwapHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new SwapHolder(LayoutInflater.from(context).inflate(R.layout.item_swap_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SwapHolder holder, int position) {
        // Drawing is handed to GalleryAdapter.showThumbnail with the path at this position.
        GalleryAdapter.showThumbnail(holder.image, imageList.get(position));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public static class SwapHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public SwapHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_swap_image);
        }
    }
}
