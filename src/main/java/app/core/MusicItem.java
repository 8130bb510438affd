package app.core;

/**
 * A track: its name, kind id and source path.
 */
public class MusicItem {
    public String name;
    public int id;
    public String path;
}
