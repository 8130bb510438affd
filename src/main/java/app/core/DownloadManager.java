/*
 * Two job paths share the executor field. The singleton path wraps a DownloadTask in a typed
 * DownloadRequest and runs it on one thread. The Builder path takes ids from nextId, tracks live
 * requests in requests, and loops in runRequest until the HttpDownloader succeeds or gives up.
 * Cancelling only drops a request from the map and sets its canceled flag. post checks that flag
 * on the main thread, so callbacks already queued before a cancel are swallowed too.
 */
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
 * Downloads files in the background, in two forms.
 * <p>getInstance().download(...) runs one DownloadTask: online files come from their URL, the
 * others from the app's assets.
 * <p>A manager built from a Builder runs app.core.DownloadRequests on a pool of threadPoolSize
 * threads and delivers each request's callbacks on the main thread. A network error is retried
 * retryTime times, retryInterval apart; an HTTP error answer fails at once.
 */
public class DownloadManager {
    /**
     * Created lazily under the class lock by getInstance with the no-argument constructor, so its
     * context and downloader stay null and only download() works on it.
     */
    private static DownloadManager instance;
    public final ExecutorService executor;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadManager() {
        context = null;
        downloader = null;
        // One thread, so singleton downloads run one after another in the order they were queued.
        executor = Executors.newSingleThreadExecutor();
    }

    public DownloadRequest download(boolean online, Context context, String url, String tempPath, String filePath, TaskListener listener) {
        DownloadRequest request = new DownloadRequest(online ? 20 : 21, listener);
        // The application context is passed, so the task does not keep an activity alive while it
        // runs.
        executor.execute(new DownloadTask(context.getApplicationContext(), request, url, tempPath, filePath));
        return request;
    }

    /**
     * type 20 is a URL, 21 an asset; status 19 running, 18 done, 17 failed.
     */
    public static class DownloadRequest {
        public final int type;
        public final TaskListener listener;
        /**
         * volatile because the executor thread writes it while the caller reads it from another
         * thread.
         */
        public volatile int status;

        public DownloadRequest(int type, TaskListener listener) {
            this.type = type;
            this.listener = listener;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public interface TaskListener {
        void onStart(DownloadRequest request);

        void onProgress(DownloadRequest request, int downloaded, int total);

        void onSuccess(DownloadRequest request);

        void onFailure(DownloadRequest request);
    }

    public static class Builder {
        public Context context;
        public HttpDownloader downloader;
        public int threadPoolSize;
    }

    public final Context context;
    public final HttpDownloader downloader;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * incrementAndGet on a counter starting at 0 makes the first id 1.
     */
    public final AtomicInteger nextId = new AtomicInteger();
    public final Map<Integer, app.core.DownloadRequest> requests = new ConcurrentHashMap<>();

    public DownloadManager(Builder builder) {
        context = builder.context;
        downloader = builder.downloader;
        // newFixedThreadPool throws IllegalArgumentException unless threadPoolSize is positive.
        executor = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    /** Queues the request and returns its id. */
    public int add(final app.core.DownloadRequest request) {
        // The id is set and the request registered before it is queued, so cancel with the
        // returned id finds it even if no thread has picked it up yet.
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
        app.core.DownloadRequest request = requests.remove(downloadId);
        if (request != null) {
            request.canceled = true;
        }
    }

    public void runRequest(final app.core.DownloadRequest request) {
        final DownloadListener callback = request.downloadCallback;
        final int id = request.downloadId;
        // attempt counts failed tries. With retryTime 2, attempts 0 and 1 each retry and attempt 2
        // reports failure, so there are three downloads at most.
        for (int attempt = 0; ; attempt++) {
            try {
                // A false return leaves the loop through the return below with no callback posted.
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
                // The status is the HTTP code for an HttpStatusException and 0 for any other
                // IOException, so only non-HTTP errors are retried.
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
                        // The sleep holds the pool thread itself, so a waiting request keeps one
                        // of the threadPoolSize threads busy.
                        Thread.sleep(request.retryInterval);
                    } catch (InterruptedException interrupted) {
                        // An interrupt during the wait ends the request quietly, with no failure
                        // callback.
                        return;
                    }
                    continue;
                }
                requests.remove(id);
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null on.
                        callback.onFailure(id, status, String.valueOf(e.getMessage()));
                    }
                });
                return;
            }
        }
    }

    /**
     * Called from the download thread. totalBytes is captured so the main-thread callback reports
     * the value from the moment of the call.
     */
    public void postStart(app.core.DownloadRequest request, final long totalBytes) {
        final DownloadListener callback = request.downloadCallback;
        final int id = request.downloadId;
        post(request, new Runnable() {
            @Override
            public void run() {
                callback.onStart(id, totalBytes);
            }
        });
    }

    /**
     * The byte counts are captured per call, so each queued progress callback keeps its own
     * numbers even when several are pending.
     */
    public void postProgress(app.core.DownloadRequest request, final long bytesWritten, final long totalBytes) {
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
    public void post(final app.core.DownloadRequest request, final Runnable callback) {
        // A request without a callback posts nothing at all.
        if (request.downloadCallback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // canceled is checked when the runnable runs, not when it is posted, so a cancel
                // in between suppresses it.
                if (!request.canceled) {
                    callback.run();
                }
            }
        });
    }
}
