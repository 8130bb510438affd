/*
 * Settings are copied once from a Builder and fixed. Only downloadId, set by DownloadManager.add,
 * and canceled, set by DownloadManager.cancel, change afterwards.
 */
package app.core;

import android.net.Uri;

/**
 * One file to fetch into destinationFilePath, with its retry and progress settings.
 */
public class DownloadRequest {
    public final Uri uri;
    public final int retryTime;
    public final long retryInterval;
    public final long progressInterval;
    public final Priority priority;
    public final int allowedNetworkTypes;
    public final String destinationFilePath;
    public final DownloadListener downloadCallback;
    /**
     * Zero until add assigns one; assigned ids start at 1.
     */
    public int downloadId;
    /**
     * volatile because cancel runs on the caller's thread while the pool thread and main-thread
     * callbacks read it.
     */
    public volatile boolean canceled;

    public DownloadRequest(Builder builder) {
        uri = builder.uri;
        retryTime = builder.retryTime;
        retryInterval = builder.retryInterval;
        progressInterval = builder.progressInterval;
        priority = builder.priority;
        allowedNetworkTypes = builder.allowedNetworkTypes;
        destinationFilePath = builder.destinationFilePath;
        downloadCallback = builder.downloadCallback;
    }

    public static class Builder {
        public Uri uri;
        /**
         * Zero by default, so a request built without it fails on its first network error.
         */
        public int retryTime;
        public long retryInterval;
        public long progressInterval;
        public Priority priority = Priority.NORMAL;
        public int allowedNetworkTypes;
        public String destinationFilePath;
        public DownloadListener downloadCallback;

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
