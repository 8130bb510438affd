package app.core;

/**
 * A download listener that hands each event on without the request; subclasses take the events
 * they need.
 */
public class DownloadAdapter implements DownloadManager.TaskListener {
    @Override
    public void onStart(DownloadManager.DownloadRequest request) {
        onStart();
    }

    @Override
    public void onProgress(DownloadManager.DownloadRequest request, int downloaded, int total) {
        onProgress(downloaded, total);
    }

    @Override
    public void onSuccess(DownloadManager.DownloadRequest request) {
        onDown();
    }

    @Override
    public void onFailure(DownloadManager.DownloadRequest request) {
    }

    public void onStart() {
    }

    public void onProgress(int downloaded, int total) {
    }

    public void onDown() {
    }
}
