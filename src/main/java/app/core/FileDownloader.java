/*
 * Both download overloads open a source stream and hand it, with an expected total, to copy. copy
 * writes the stream to tempPath in fixed-size chunks, reports the running count after each chunk,
 * then signals completion. The callback runs on whichever thread calls download.
 */
package app.core;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies a file to a local path, reporting progress: from a URL, or with a context from the app's
 * assets. Failures are thrown.
 */
public class FileDownloader {

    /**
     * Any status other than 200 throws before the output file is opened, so an existing file at
     * tempPath is left untouched.
     */
    public void download(String url, String tempPath, DownloadCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength returns -1 when the server sends no length, so the total seen by
            // onProgress can be -1.
            copy(connection.getInputStream(), connection.getContentLength(), tempPath, callback);
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            connection.disconnect();
        }
    }

    public void download(Context context, String assetPath, String tempPath, DownloadCallback callback) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        // available() is read before any bytes are consumed and is passed as the total for
        // progress.
        copy(in, in.available(), tempPath, callback);
    }

    private void copy(InputStream in, int total, String tempPath, DownloadCallback callback) throws IOException {
        // try-with-resources closes both streams even if a read or write throws. An existing file
        // at tempPath is overwritten.
        try (InputStream input = in; OutputStream out = new FileOutputStream(tempPath)) {
            byte[] buffer = new byte[8192];
            int downloaded = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                // Called once per read of at most 8192 bytes with the running count. For example,
                // 20000 bytes read in full chunks report 8192, 16384, then 20000.
                callback.onProgress(downloaded, total);
            }
        }
        // Reached only after both streams closed without error. Any exception skips it and reaches
        // the caller.
        callback.onComplete();
    }

    public interface DownloadCallback {
        void onProgress(int downloaded, int total);

        void onComplete();
    }
}
