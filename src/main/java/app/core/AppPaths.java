package app.core;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage and the size of the picture frame.
 */
public class AppPaths {
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "M_Bits";
    // Saved videos: the folder RhythmRecorder saves into, Download/<app_name>.
    public static final String videoDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "Music Video Maker";
    public static final String outputDir = videoDir;
    public static final String workDir = rootDir;
    // Crops and rotated copies of the chosen pictures.
    public static final String tempDir = rootDir + File.separator + ".temp";
    public static final String cacheDir = rootDir + File.separator + ".cache";
    /**
     * Working folder for videos being made (the player clears it); saved videos live elsewhere.
     */
    public static final String videoDirectory = rootDir + File.separator + ".video_temp";
    // 9:16, the crop frame's ratio.
    public static final int frameWidth = 720;
    public static final int frameHeight = 1280;
}
