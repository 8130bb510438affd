package app.core;

import java.io.Serializable;

/**
 * A track of the online song list. index is the number of its category, fileName the title with
 * ".mp3" appended. Serializable, as the whole list travels in each tab's arguments.
 */
public class OnlineSong implements Serializable {
    public int index;
    public String fileName;
    public String category;
}
