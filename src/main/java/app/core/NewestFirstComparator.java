/*
 * Orders files by last-modified time, newest first; for example, 2000 against 1000 gives -1. A
 * missing file reports 0, so it sorts last.
 */
package app.core;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    public static final NewestFirstComparator instance = new NewestFirstComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        if (file.lastModified() > file2.lastModified()) {
            return -1;
        }
        return file.lastModified() < file2.lastModified() ? 1 : 0;
    }
}
