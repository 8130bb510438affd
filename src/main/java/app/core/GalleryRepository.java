/*
 * LoadTask is a Runnable for the executor. It queries the media store and walks the cursor from
 * its last row back to its first. For each row whose file still exists, it builds an ImageItem
 * and, in folder mode, files that item under its bucket. It then reports once through the
 * callback, on whatever thread ran it. The task is an inner class, so it reads the repository's
 * context at run time.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Reads the device's pictures from the media store. The executor is created by the caller and
 * shut down by the presenter.
 */
public class GalleryRepository {
    public Context context;
    public ExecutorService executor;

    public GalleryRepository(Context context) {
        this.context = context;
    }

    /**
     * Lists the pictures newest first, skipping rows whose file is gone, and in folder mode also
     * groups them by bucket. A null cursor is reported as a NullPointerException.
     */
    public class LoadTask implements Runnable {
        public boolean folderMode;
        public ImagesLoadCallback callback;

        public LoadTask(boolean folderMode, ImagesLoadCallback callback) {
            this.folderMode = folderMode;
            this.callback = callback;
        }

        @Override
        public void run() {
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            // DATE_ADDED with no direction sorts ascending, so walking backward from the last row
            // yields the newest pictures first.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED);
            // With no cursor the task reports a failure and delivers no lists.
            if (cursor == null) {
                callback.onFailed(new NullPointerException());
                return;
            }
            List<ImageItem> images = new ArrayList<>();
            Map<String, FolderItem> folders = new LinkedHashMap<>();
            // An empty result makes moveToLast false, and empty lists are delivered.
            if (cursor.moveToLast()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                    // Inside a do-while, continue jumps to the moveToPrevious test, so a skipped
                    // row does not end the walk.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    ImageItem image = new ImageItem(cursor.getLong(cursor.getColumnIndex(projection[0])),
                            cursor.getString(cursor.getColumnIndex(projection[1])), path);
                    images.add(image);
                    if (folderMode) {
                        // Buckets are keyed by display name, so two folders with the same name
                        // merge into one entry.
                        String bucket = cursor.getString(cursor.getColumnIndex(projection[3]));
                        FolderItem folder = folders.get(bucket);
                        if (folder == null) {
                            // LinkedHashMap keeps first-seen order, so folders are ordered by
                            // their newest picture.
                            folder = new FolderItem(bucket);
                            folders.put(bucket, folder);
                        }
                        folder.images.add(image);
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            // The folder list is null outside folder mode, so callbacks must handle that case.
            callback.onLoaded(images, folderMode ? new ArrayList<>(folders.values()) : null);
        }
    }
}
