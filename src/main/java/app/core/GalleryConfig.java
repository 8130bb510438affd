package app.core;

/**
 * Picker settings. mode 2 selects several images up to maxImages; any other mode keeps one.
 */
public class GalleryConfig {
    public boolean finishOnSelect;
    public boolean folderMode;
    public int maxImages;
    public int mode = 2;
}
