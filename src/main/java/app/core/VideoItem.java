package app.core;

/**
 * One saved video in the "My videos" list.
 */
public class VideoItem {
    public String path;
}
