package app.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files in the background. getInstance().download(...) runs one DownloadTask: online
 * files come from their URL, the others from the app's assets.
 */
public class DownloadManager {
    private static DownloadManager instance;
    public final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public TaskRequest download(boolean online, Context context, String url, String tempPath, String filePath, TaskListener listener) {
        TaskRequest request = new TaskRequest(online ? 20 : 21, listener);
        taskExecutor.execute(new DownloadTask(context.getApplicationContext(), request, url, tempPath, filePath));
        return request;
    }

    /**
     * type 20 is a URL, 21 an asset; status 19 running, 18 done, 17 failed.
     */
    public static class TaskRequest {
        public final int type;
        public final TaskListener listener;
        public volatile int status;

        public TaskRequest(int type, TaskListener listener) {
            this.type = type;
            this.listener = listener;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public interface TaskListener {
        void onStart(TaskRequest request);

        void onProgress(TaskRequest request, int downloaded, int total);

        void onSuccess(TaskRequest request);

        void onFailure(TaskRequest request);
    }
}
