package app.core;

import java.util.ArrayList;

/**
 * A media store bucket (folder) and the pictures in it.
 */
public class FolderItem {
    public String name;
    public ArrayList<ImageItem> images = new ArrayList<>();

    public FolderItem(String name) {
        this.name = name;
    }
}
