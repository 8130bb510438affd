package app.core;

import android.content.Context;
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
 * The pictures of one folder. items are the pictures shown; selectedItems are the chosen ones in
 * the order they were chosen, kept in step with the picker's strip: each add or removal here is
 * passed on to the PickImageActivity that context must be.
 */
public class FolderImagesAdapter extends RecyclerView.Adapter<FolderImagesAdapter.ImageHolder> {
    public final Context context;
    public final List<ImageItem> items;
    public final List<ImageItem> selectedItems = new ArrayList<>();
    public final OnImageClickListener listener;

    public FolderImagesAdapter(Context context, List<ImageItem> items, OnImageClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public ImageItem getItem(int position) {
        return items.get(position);
    }

    public void addSelected(ImageItem image) {
        selectedItems.add(image);
        ((PickImageActivity) context).addImage(image);
        notifyItemChanged(items.indexOf(image));
    }

    /**
     * selectedIndex indexes selectedItems (and so the strip), position indexes items.
     */
    public void removeSelected(int selectedIndex, int position) {
        selectedItems.remove(selectedIndex);
        ((PickImageActivity) context).removeImageAt(selectedIndex);
        notifyItemChanged(position);
    }

    public void clearSelection() {
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            removeSelected(i, items.indexOf(selectedItems.get(i)));
        }
    }

    /**
     * A picture counts as selected when a selected one has the same path, as in the click handler.
     */
    public boolean isSelected(ImageItem image) {
        for (ImageItem selected : selectedItems) {
            if (selected.path.equals(image.path)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        ImageItem image = items.get(position);
        GalleryAdapter.showThumbnail(holder.image, image.path);
        holder.selected.setVisibility(isSelected(image) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View selected;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_gallery_image);
            selected = itemView.findViewById(R.id.view_gallery_selected);
        }
    }
}
