package app.core;

import android.os.Environment;

/**
 * The app's folders on external storage and the size of the picture frame.
 */
public class AppPaths {
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/Download/M_Bits";
    // Crops and rotated copies of the chosen pictures.
    public static final String tempDir = rootDir + "/.temp";
    public static final String outputDir = rootDir + "/My Video";
    // 9:16, the crop frame's ratio.
    public static final int frameWidth = 720;
    public static final int frameHeight = 1280;
}
