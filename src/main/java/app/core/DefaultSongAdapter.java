/*
 * Binds each Song in songs to an inflated row_song row: the name goes to tv_song_name and the
 * duration, formatted by SongAdapter.formatMillis, goes to tv_song_duration.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;

/**
 * Rows of the bundled songs. A tap hands the song's file name to songClickListener.
 */
public class DefaultSongAdapter extends RecyclerView.Adapter<DefaultSongAdapter.SongHolder> {

    public interface OnSongClickListener {
        void openSongPath(String name);
    }

    public final MusicListFragment fragment;
    public ArrayList<Song> songs;
    /**
     * Null until a caller sets it. The click handler reads this field at tap time, so rows bound
     * before it was set still reach a listener set later.
     */
    public OnSongClickListener songClickListener;

    public DefaultSongAdapter(MusicListFragment fragment, ArrayList<Song> songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        // position indexes songs directly, so songs must not shrink without a notify call, or get
        // throws.
        final Song song = songs.get(position);
        holder.name.setText(song.name);
        holder.duration.setText(SongAdapter.formatMillis(song.duration));
        // A new listener is set on every bind, because a recycled holder would otherwise keep the
        // song it was bound to before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (songClickListener != null) {
                    songClickListener.openSongPath(song.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView duration;

        public SongHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_song_name);
            duration = itemView.findViewById(R.id.tv_song_duration);
        }
    }
}
