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
 * chooser's online tab reads it.
 */
public class AudioStatusTask extends AsyncTask<Void, Void, String> {
    public MainActivity activity;
    public final String url;

    public AudioStatusTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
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
    }
}
