/*
 * Runnable that makes one HTTP request through the requestor. When a body is present, it
 * gzip-compresses and posts it, then reads the response code, headers and bytes. Its finally block
 * closes any open stream and disconnects. It then passes the requestor's dispatcher an HttpResult
 * holding the app id, the callback, and either the response data or the caught IOException.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HttpUploadTask implements Runnable {

    public final byte uncompressedData[];
    public final Map<String, String> headers;
    public final URL url;
    public final String appId;
    public final HttpCallback callback;
    public final HttpRequestor requestor;

    /**
     * App id, URL and callback are checked before they are stored. The body and the headers may be
     * null.
     */
    public HttpUploadTask(final HttpRequestor requestor, final String appId, final URL url, final byte[] bytes, final Map<String, String> headers,
                          final HttpCallback callback) {
        this.requestor = requestor;
        AdNetworkChecker.checkNotEmpty(appId);
        AdNetworkChecker.checkNotNull(url);
        AdNetworkChecker.checkNotNull(callback);
        this.url = url;
        this.uncompressedData = bytes;
        this.callback = callback;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {

        // Called at the start of every run, before the connection is opened.
        requestor.beginRequest();
        HttpURLConnection connection = null;
        Map<String, List<String>> headerFields = null;
        IOException exception = null;
        // Stays 0 when a failure happens before a code is read, so the result then carries 0
        // together with the exception.
        int responseCode = 0;
        byte[] buffer = null;
        OutputStream outputStream = null;
        try {
            connection = requestor.openConnection(url);
            if (headers != null) {
                for (final Map.Entry<String, String> headerEntry : headers.entrySet()) {
                    connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
                }
            }
            if (uncompressedData != null) {
                // Compression happens first so that the fixed streaming length equals the exact
                // number of gzip bytes written.
                final byte[] compressedData = requestor.getCompressor().compress(uncompressedData);
                requestor.getLogger().debug.log("Uploading data. size", compressedData.length);
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Encoding", "gzip");
                // Fixed-length mode streams the body without buffering it, and exactly that many
                // bytes must be written.
                connection.setFixedLengthStreamingMode(compressedData.length);
                connection.connect();
                outputStream = connection.getOutputStream();
                outputStream.write(compressedData);
                outputStream.close();
                // closed successfully, so it is not closed again below
                outputStream = null;
            }
            // With no body, connect is never called explicitly, and getResponseCode opens the
            // connection itself.
            responseCode = connection.getResponseCode();
            headerFields = connection.getHeaderFields();
            buffer = HttpRequestor.readResponseBytes(connection);
        } catch (final IOException e) {
            // Only IOException is captured here. It travels inside the result instead of being
            // thrown from run.
            exception = e;
        } finally {
            // Still non-null only if the write or the first close failed. In that case the stream
            // is closed here, and a close error is logged rather than rethrown.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final IOException e) {
                    requestor.getLogger().error.log("Error closing HTTP compressed POST connection output stream. appId",
                            LogFormatter.format(appId), e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }

            // the result is also reported when an unexpected error propagates
            final HttpResult result = new HttpResult(appId, callback, responseCode, exception, buffer, headerFields, null);
            requestor.getDispatcher().dispatch(result);
        }
    }
}
