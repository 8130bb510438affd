/*
 * Runnable that downloads a url into a temporary path and then moves the file to its final path.
 * run checks the three strings, sets status 19, posts onStart and picks a downloader call by
 * request type. It hands that call the inner listener, whose callbacks re-post to the UI handler.
 * When the download finishes, onComplete renames the file and sets status 18 on success or 17 on
 * failure. Every call to the request's listener goes through a posted runnable and never runs on
 * the calling thread.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import app.core.DownloadManager.DownloadRequest;
import app.core.FileDownloader.DownloadCallback;
import app.core.TaskDispatcher.UiHandler;

import java.io.File;
import java.io.IOException;

public class DownloadTask implements Runnable {

    /**
     * The request whose listener gets the callbacks and whose status is updated. It must be
     * non-null once the strings pass the check, since run dereferences it.
     */
    public DownloadRequest task;
    public String filePath;//文件保存路径
    public String tempPath;//文件临时保存路径
    public String url;
    public Context context;
    public boolean verifyName = false;
    public String fileName;//文件名称
    /**
     * Turns downloader callbacks into request-listener calls on the UI handler's thread.
     * downloaded and total are final so the posted runnable can capture them.
     */
    public DownloadCallback listener = new DownloadCallback() {
        @Override
        public void onProgress(final int downloaded, final int total) {
            UiHandler.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked when the runnable runs, not when it is posted, so a
                    // listener cleared in between is skipped.
                    if (task.listener != null) {
                        task.listener.onProgress(task, downloaded, total);
                    }
                }
            });
        }

        @Override
        public void onComplete() {
            UiHandler.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    // Any exception while finishing, a failed rename among them, turns the outcome
                    // into onFailure and status 17 instead of onSuccess and status 18.
                    try {
                        // renameTo reports failure by returning false, so it is turned into an
                        // exception to reach the failure branch.
                        if (!new File(tempPath).renameTo(new File(filePath))) {
                            throw new IOException("cannot move " + tempPath + " to " + filePath);
                        }
                        if (verifyName) {
                            TextUtils.isEmpty(fileName);
                        }
                        if (task.listener != null) {
                            task.listener.onSuccess(task);
                        }
                        // Status 18 is set only after onSuccess returns. If onSuccess throws, the
                        // catch reports onFailure and sets 17.
                        task.setStatus(18);
                    } catch (Exception e) {
                        if (task.listener != null) {
                            task.listener.onFailure(task);
                        }
                        task.setStatus(17);
                    }
                }
            });
        }
    };

    public DownloadTask(Context context, DownloadRequest task, String url, String tempPath, String filePath) {
        this.task = task;
        this.filePath = filePath;
        this.url = url;
        this.tempPath = tempPath;
        this.context = context;
    }

    @Override
    public void run() {
        // When any of the three strings is null or empty, failure is posted only if the task and
        // its listener exist. The status is left untouched and the download never starts.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(url)
                || TextUtils.isEmpty(tempPath)) {
            if (task != null && task.listener != null) {
                UiHandler.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.listener.onFailure(task);
                    }
                });
            }
            return;
        }
        try {
            // Set on the worker thread before onStart is posted, so the status already reads 19
            // when onStart runs.
            task.setStatus(19);
            UiHandler.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    if (task.listener != null) {
                        task.listener.onStart(task);
                    }
                }
            });
            FileDownloader mHttpFileDownloader = new FileDownloader();
            // Type 20 downloads without a context and type 21 passes the context. Any other type
            // posts onFailure and leaves the status at 19.
            if (task.type == 20) {
                mHttpFileDownloader.download(url, tempPath, listener);
            } else if (task.type == 21) {
                mHttpFileDownloader.download(context, url, tempPath,listener);
            } else {
                UiHandler.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (task.listener != null) {
                            task.listener.onFailure(task);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHandler.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    if (task.listener != null) {
                        task.listener.onFailure(task);
                    }
                }
            });
            // Set right away on this thread, so the status can read 17 before the posted onFailure
            // has run.
            task.setStatus(17);
        }

    }
}
