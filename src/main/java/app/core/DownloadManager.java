package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs downloads on a pool of threadPoolSize threads and delivers each request's callbacks on the
 * main thread. A network error is retried retryTime times, retryInterval apart; an HTTP error
 * answer fails at once.
 */
public class DownloadManager {

    public static class Builder {
        public Context context;
        public HttpDownloader downloader;
        public int threadPoolSize;
    }

    public final Context context;
    public final HttpDownloader downloader;
    public final ExecutorService executor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicInteger nextId = new AtomicInteger();
    public final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public DownloadManager(Builder builder) {
        context = builder.context;
        downloader = builder.downloader;
        executor = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    /** Queues the request and returns its id. */
    public int add(final DownloadRequest request) {
        request.downloadId = nextId.incrementAndGet();
        requests.put(request.downloadId, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runRequest(request);
            }
        });
        return request.downloadId;
    }

    /** Stops the download with this id; it reports nothing more. */
    public void cancel(int downloadId) {
        DownloadRequest request = requests.remove(downloadId);
        if (request != null) {
            request.canceled = true;
        }
    }

    public void runRequest(final DownloadRequest request) {
        final DownloadListener callback = request.downloadCallback;
        final int id = request.downloadId;
        for (int attempt = 0; ; attempt++) {
            try {
                if (downloader.download(this, request)) {
                    requests.remove(id);
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(id, request.destinationFilePath);
                        }
                    });
                }
                return;
            } catch (final IOException e) {
                final int status = e instanceof HttpDownloader.HttpStatusException
                        ? ((HttpDownloader.HttpStatusException) e).statusCode : 0;
                if (status == 0 && attempt < request.retryTime && !request.canceled) {
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            callback.onRetry(id);
                        }
                    });
                    try {
                        Thread.sleep(request.retryInterval);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                    continue;
                }
                requests.remove(id);
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(id, status, String.valueOf(e.getMessage()));
                    }
                });
                return;
            }
        }
    }

    public void postStart(DownloadRequest request, final long totalBytes) {
        final DownloadListener callback = request.downloadCallback;
        final int id = request.downloadId;
        post(request, new Runnable() {
            @Override
            public void run() {
                callback.onStart(id, totalBytes);
            }
        });
    }

    public void postProgress(DownloadRequest request, final long bytesWritten, final long totalBytes) {
        final DownloadListener callback = request.downloadCallback;
        final int id = request.downloadId;
        post(request, new Runnable() {
            @Override
            public void run() {
                callback.onProgress(id, bytesWritten, totalBytes);
            }
        });
    }

    /** Runs a callback on the main thread unless the request was canceled by then. */
    public void post(final DownloadRequest request, final Runnable callback) {
        if (request.downloadCallback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled) {
                    callback.run();
                }
            }
        });
    }
}
