package app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's promoted-apps list: {"apps":[{"name":…,"icon":…,"package":…}]}. The icon is a
 * path relative to the server's base URL.
 */
public class AppList {
    public List<Entry> apps;

    public static class Entry {
        public String name;
        public String icon;
        @SerializedName("package")
        public String packageName;
    }
}
