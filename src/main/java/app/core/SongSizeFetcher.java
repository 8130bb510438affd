package app.core;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for a song's size ahead of its download and keeps it in DownloadState, so the
 * progress bar has a total even when the download's own answer gives none.
 */
public class SongSizeFetcher {
    public static SongSizeFetcher instance;

    public final Context context;
    public final OkHttpClient client = new OkHttpClient();

    public SongSizeFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Runs in the background; done, if given, runs there once the size is known. */
    public void prefetch(String url, final Runnable done) {
        DownloadState.instance.totalSize = 0L;
        client.newCall(new Request.Builder().url(ServerAddress.resolve(url)).head().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String length = response.header("Content-Length");
                    if (length != null) {
                        DownloadState.instance.totalSize = Long.parseLong(length);
                    }
                }
                response.close();
                if (done != null) {
                    done.run();
                }
            }
        });
    }
}
