package app.core;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the device's storage.
 */
public class AppPaths {
    /**
     * Working folder for videos being made (the player clears it); saved videos live elsewhere.
     */
    public static final String videoDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "M_Bits" + File.separator + ".video_temp";
}
