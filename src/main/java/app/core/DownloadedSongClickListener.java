/*
 * Click handler that builds the file for a song inside the adapter's song directory. It hands the
 * file's absolute path to the picking listener of the adapter's callback, which must be an
 * OnlineCategoryFragment.
 */
package app.core;

import android.util.Log;
import android.view.View;

import java.io.File;

public class DownloadedSongClickListener implements View.OnClickListener {
    public final CustomSongAdapter host;
    public final OnlineSong item;

    public DownloadedSongClickListener(CustomSongAdapter adapter, OnlineSong song) {
        this.host = adapter;
        this.item = song;
    }

    @Override
    public void onClick(View view) {

        // Plain concatenation inserts no separator, so the directory string has to end with one.
        File file = new File(CustomSongAdapter.getSongDirectory() + item.fileName);
        Log.i("---k-", "mfile--" + file);

        CustomSongAdapter.Callback callback = this.host.callback;

        // Without a callback the click does nothing.
        if (callback != null) {
            String path = file.getAbsolutePath();
            ((OnlineCategoryFragment) callback).listener.onSongPicked(path);
        }
    }
}
