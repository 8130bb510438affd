/*
 * Binds Song entries to rows that reuse DefaultSongAdapter's holder, showing each name and its
 * duration as minutes and seconds. Each bound row gets a click handler that reads the fragment's
 * listener at tap time and passes it the song's path; a tap does nothing while no listener is set.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the songs found on the device. A tap hands the song's path to the fragment's host.
 */
public class SongAdapter extends RecyclerView.Adapter<DefaultSongAdapter.SongHolder> {

    public interface SongAdapterListener {
        void reloadSongs();
    }

    public final StorageSongFragment fragment;
    public ArrayList<Song> songs;
    public SongAdapterListener listener;

    public SongAdapter(StorageSongFragment fragment, ArrayList<Song> songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    /** Milliseconds, as the media store gives them, shown as m:ss. */
    public static String formatMillis(String millis) {
        if (millis == null) {
            return "";
        }
        // Integer division drops the leftover milliseconds: "125900" gives 125 seconds, which is
        // shown as 2:05. A non-numeric string throws NumberFormatException.
        long seconds = Long.parseLong(millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public DefaultSongAdapter.SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DefaultSongAdapter.SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_song, parent, false));
    }

    @Override
    public void onBindViewHolder(DefaultSongAdapter.SongHolder holder, int position) {
        // Each bind makes a new handler that captures this song, so a recycled row opens the song
        // it now shows.
        final Song song = songs.get(position);
        holder.name.setText(song.name);
        holder.duration.setText(formatMillis(song.duration));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment.listener != null) {
                    fragment.listener.onSongPicked(song.path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
