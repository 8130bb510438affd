/*
 * Binds one category's OnlineSong list into RecyclerView rows and picks each row's click behaviour
 * by checking whether the song's file exists in a fixed download folder. onBindViewHolder builds
 * that path from getSongDirectory plus the song's file name. A found file hides the download icon.
 * A missing one shows the icon and passes the file name on. The host sets callback and
 * downloadListener after construction, so both start out null.
 */
package app.core;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of one category of the online song list. A song already in the download folder plays at
 * once (DownloadedSongClickListener); any other is handed to downloadListener to be fetched first.
 */
public class CustomSongAdapter extends RecyclerView.Adapter<CustomSongAdapter.OnlineSongHolder> {

    /** Implemented by the fragment that hosts the list; it holds the host's SongPickListener. */
    public interface Callback {
    }

    public interface OnDownloadListener {
        void downloadSong(String fileName);
    }

    public ArrayList<OnlineSong> songs;
    public final Context context;
    public Callback callback;
    public OnDownloadListener downloadListener;

    public CustomSongAdapter(ArrayList<OnlineSong> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    /** The folder downloaded songs are kept in, ending with a separator. */
    public static String getSongDirectory() {
        // The folder is Download/MagicVideoPlus under the external storage root. The trailing
        // separator lets onBindViewHolder append a file name directly.
        return Environment.getExternalStorageDirectory().toString() + File.separator + "Download"
                + File.separator + "MagicVideoPlus" + File.separator;
    }

    @Override
    public OnlineSongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnlineSongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_online_song, parent, false));
    }

    @Override
    public void onBindViewHolder(OnlineSongHolder holder, int position) {
        final OnlineSong song = songs.get(position);
        // Every ".mp3" substring is removed for display, so "rain.mp3" shows as "rain"; other
        // extensions stay visible.
        holder.name.setText(song.fileName.replace(".mp3", ""));
        // The check runs on every bind, so a song downloaded since then moves to the local branch
        // when its row is next rebound.
        if (new File(getSongDirectory() + song.fileName).exists()) {
            holder.download.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new DownloadedSongClickListener(this, song));
        } else {
            holder.download.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While no listener has been set, tapping an undownloaded row does nothing.
                    if (downloadListener != null) {
                        downloadListener.downloadSong(song.fileName);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class OnlineSongHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView download;

        public OnlineSongHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_song_name);
            download = itemView.findViewById(R.id.iv_download);
        }
    }
}
