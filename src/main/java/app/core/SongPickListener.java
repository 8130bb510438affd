package app.core;

/**
 * Implemented by the activity that hosts the song tabs; each tab hands the chosen file's path here.
 */
public interface SongPickListener {
    void onSongPicked(String path);
}
