package app.core;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage folder for cached tracks; path ends with a separator.
 */
public class AppStorage {
    public String path;

    public AppStorage(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        path = dir.getAbsolutePath() + File.separator;
    }
}
