package app.core;

/**
 * A bundled or stored track: its path, file name and duration in milliseconds as a string.
 */
public class Song {
    public String path;
    public String name;
    public String duration;
}
