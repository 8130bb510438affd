/*
 * Streams an HTTP response body into the destination path plus ".tmp", and renames that file onto
 * the destination only after the whole body is written, so the destination never holds a partial
 * download. The DownloadManager gets postStart with the content length, then throttled
 * postProgress calls and one final call. Cancellation is polled through request.canceled between
 * reads.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a request's file over HTTP into a temporary file beside the destination, and renames it
 * into place once complete.
 */
public class HttpDownloader {

    /** An answer other than 2xx: not retried. */
    public static class HttpStatusException extends IOException {
        public final int statusCode;

        public HttpStatusException(int statusCode, String message) {
            super(message);
            this.statusCode = statusCode;
        }
    }

    public final OkHttpClient client;

    public HttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    /** Returns false when the request was canceled midway; the partial file is removed then. */
    public boolean download(DownloadManager manager, DownloadRequest request) throws IOException {
        Request httpRequest = new Request.Builder().url(ServerAddress.resolve(request.uri.toString())).build();
        File temp = new File(request.destinationFilePath + ".tmp");
        // The response is closed by try-with-resources on every path, including the status and
        // rename exceptions.
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code(), response.message());
            }
            // OkHttp gives -1 here when the server sends no length, and that value is passed on as
            // total.
            long total = response.body().contentLength();
            manager.postStart(request, total);
            long written = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read, so the chunk just read is dropped rather than
                    // written.
                    if (request.canceled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    long now = System.currentTimeMillis();
                    // lastReport starts at 0, so the first chunk always reports; with a 1000 ms
                    // interval, later reports are at least a second apart.
                    if (now - lastReport >= request.progressInterval) {
                        lastReport = now;
                        manager.postProgress(request, written, total);
                    }
                }
            }
            if (request.canceled) {
                temp.delete();
                return false;
            }
            // Sent whatever the throttle, so listeners always see the final byte count.
            manager.postProgress(request, written, total);
            if (!temp.renameTo(new File(request.destinationFilePath))) {
                throw new IOException("cannot move " + temp + " into place");
            }
            return true;
        } catch (IOException e) {
            // Also runs for HttpStatusException and for the rename failure; deleting a temp file
            // that was never created just returns false.
            temp.delete();
            throw e;
        }
    }
}
