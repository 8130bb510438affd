/*
 * Binds each FolderItem in folders to a row and decodes its thumbnail synchronously while binding.
 * The caller fills folders and must notify the adapter. A tap on a row calls
 * listener.onFolderClick, which saves the list's scroll state and switches to that folder's
 * pictures. showThumbnail is static so the picture grid can use the same downscaled decoding.
 */
package app.core;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder list: each row shows the folder's newest picture, its name and its picture count.
 * A tap hands the folder to the click listener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.FolderHolder> {
    public final GalleryPickerFragment fragment;
    public final FolderClickListener listener;
    /**
     * Starts empty. Whoever loads the folders assigns this list and then refreshes the adapter.
     */
    public List<FolderItem> folders = new ArrayList<>();

    public GalleryAdapter(GalleryPickerFragment fragment, FolderClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Decodes the picture scaled down to about 256 px, so a grid of large photos fits in memory.
     */
    public static void showThumbnail(ImageView imageView, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image's width and height into options and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while the longer side would still be at least 256 px after
        // halving again. For 4000x3000: 2000, 1000 and 500 pass, giving 8, then 250 stops the
        // loop, so the bitmap is 500x375. An unreadable file reports -1 dimensions, keeps size 1,
        // and decodes to null, which clears the view.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= 256) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        // Declared final so the click listener below can capture this row's folder.
        final FolderItem folder = folders.get(position);
        holder.name.setText(folder.name);
        holder.count.setText(String.valueOf(folder.images.size()));
        // An empty folder skips decoding, and the thumb view is left as it was.
        if (!folder.images.isEmpty()) {
            showThumbnail(holder.thumb, folder.images.get(0).path);
        }
        // A new listener is set on each bind, so a recycled row always opens the folder it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFolderClick(folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Holds the row's three views, looked up once when the row is created.
     */
    public static class FolderHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;
        public final TextView count;

        public FolderHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_folder_thumb);
            name = itemView.findViewById(R.id.tv_folder_name);
            count = itemView.findViewById(R.id.tv_folder_count);
        }
    }
}
