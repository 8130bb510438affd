/*
 * Shows the picked pictures as thumbnails through GalleryAdapter.showThumbnail. Removing one is
 * left entirely to the activity, which is given the bound ImageItem.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of chosen pictures. Its remove button hands the picture to the activity, which also
 * unselects it in the grid.
 */
public class PickedImagesAdapter extends RecyclerView.Adapter<PickedImagesAdapter.PickedHolder> {
    public final PickImageActivity activity;
    public List<ImageItem> items = new ArrayList<>();

    public PickedImagesAdapter(PickImageActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<ImageItem> items) {
        // The caller's list object is kept as given, not copied, so changes the caller makes to it
        // appear only after a notify. Every row is rebound.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PickedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PickedHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picked_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickedHolder holder, int position) {
        // Final so the click listener keeps the item bound here. A recycled holder's old listener
        // is replaced on its next bind.
        final ImageItem image = items.get(position);
        GalleryAdapter.showThumbnail(holder.image, image.path);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is passed instead of the position, so the position does not have to
                // match at click time.
                activity.removeImage(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PickedHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView remove;

        public PickedHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_picked_image);
            remove = itemView.findViewById(R.id.iv_picked_remove);
        }
    }
}
