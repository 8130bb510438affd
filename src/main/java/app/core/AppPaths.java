package app.core;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage. Saved videos live in videoDir, the folder RhythmRecorder
 * saves into (Download/<app_name>); the other folders are working folders inside it, hidden from
 * the media scanner. videoDirectory holds the video being made and is emptied by the player.
 */
public class AppPaths {
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "Music Video Maker";
    public static String videoDir = rootDir;
    public static String outputDir = videoDir;
    public static String workDir = rootDir + File.separator + ".work";
    public static String videoDirectory = rootDir + File.separator + ".video";
    public static String tempDir = rootDir + File.separator + ".temp";
    public static String cacheDir = rootDir + File.separator + ".cache";

    /** Size of one video frame: 9:16, the most CropActivity scales an image to. */
    public static int frameWidth = 1080;
    public static int frameHeight = 1920;
}
