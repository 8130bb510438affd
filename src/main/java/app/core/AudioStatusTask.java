package app.core;

import android.os.AsyncTask;
import android.util.Log;

import com.pririrex.musicv.mbitslidesh.MainActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the song list JSON and keeps its body in MainActivity.sharedText, where the music
 * chooser's online tab reads it. Started by that tab itself (when home had no copy), it shows the
 * tab's loading dialog meanwhile and then has the tab build its category pages from the list.
 */
public class AudioStatusTask extends AsyncTask<Void, Void, String> {
    public MainActivity activity;
    public OnlineSongsFragment fragment;
    public final String url;

    public AudioStatusTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public AudioStatusTask(OnlineSongsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        if (fragment != null) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        Request request = new Request.Builder().url(ServerAddress.resolve(url)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (IOException e) {
            Log.e("AudioStatusTask", "song list not loaded: " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String body) {
        if (body != null && activity != null) {
            MainActivity.sharedText = body;
        }
        if (fragment != null) {
            fragment.loadingDialog.dismiss();
            if (body != null) {
                fragment.songsJson = body;
                fragment.showSongs();
            }
        }
    }
}
