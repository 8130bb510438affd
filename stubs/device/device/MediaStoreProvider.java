// Device stand-in (not part of the app): the phone's media store. Its rows are the pictures, audio and video
// files on the device's storage, read afresh for each query, as the platform's media scanner would list them.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers each query, insert and delete from an in-memory SQLite table that is emptied and
 * refilled by walking external storage, so, unlike the platform, rows never outlive their files
 * and only files already on storage get rows.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
            + " mime_type TEXT, media_type INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
            + " relative_path TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, _size INTEGER,"
            + " duration INTEGER, width INTEGER, height INTEGER, album TEXT, artist TEXT, album_id INTEGER,"
            + " artist_id INTEGER, is_music INTEGER, orientation INTEGER";
    private static final String[] VIEWS = {"images", "audio", "video"};

    /** Each file keeps its row id for the run, as the platform's ids stay. */
    private static final Map<String, Long> ids = new HashMap<>();
    private static final Map<String, Integer> durations = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        return true;
    }

    static File root() {
        return Environment.getExternalStorageDirectory();
    }

    static synchronized int duration(File f) {
        String key = f.getPath() + ":" + f.length() + ":" + f.lastModified();
        Integer d = durations.get(key);
        if (d == null) durations.put(key, d = MediaFiles.durationMs(f, 0));
        return d;
    }

    private synchronized SQLiteDatabase scan() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
            for (int k = 0; k < VIEWS.length; k++) {
                db.execSQL("CREATE VIEW " + VIEWS[k] + " AS SELECT * FROM files WHERE media_type = " + (k + 1));
            }
        }
        db.delete("files", null, null);
        scan(root());
        return db;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) scan(f); // hidden folders stay out, as on a phone
                continue;
            }
            int kind = MediaFiles.kind(f.getName());
            if (kind == MediaFiles.NONE) continue;
            String path = f.getAbsolutePath();
            Long id = ids.get(path);
            if (id == null) ids.put(path, id = (long) ids.size() + 1);
            String name = f.getName();
            String parent = f.getParentFile().getAbsolutePath();
            ContentValues v = new ContentValues();
            v.put("_id", id);
            v.put("_data", path);
            v.put("_display_name", name);
            v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            v.put("mime_type", MediaFiles.mimeType(name));
            v.put("media_type", kind);
            v.put("bucket_id", parent.toLowerCase().hashCode());
            v.put("bucket_display_name", f.getParentFile().getName());
            String rel = parent.length() > root().getAbsolutePath().length()
                    ? parent.substring(root().getAbsolutePath().length() + 1) + "/" : "";
            v.put("relative_path", rel);
            v.put("date_added", f.lastModified() / 1000);
            v.put("date_modified", f.lastModified() / 1000);
            v.put("datetaken", f.lastModified());
            v.put("_size", f.length());
            // Orientation is always 0 in this stub, whereas the platform takes an image's rotation
            // from its metadata.
            v.put("orientation", 0);
            if (kind == MediaFiles.IMAGE) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, o);
                v.put("width", o.outWidth);
                v.put("height", o.outHeight);
            } else {
                v.put("duration", duration(f));
                v.put("album", "<unknown>");
                v.put("artist", "<unknown>");
                v.put("album_id", 0);
                v.put("artist_id", 0);
                v.put("is_music", kind == MediaFiles.AUDIO ? 1 : 0);
            }
            db.insert("files", null, v);
        }
    }

    private static String table(Uri uri) {
        for (String segment : uri.getPathSegments()) {
            for (String view : VIEWS) if (segment.equals(view)) return view;
        }
        return "files";
    }

    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) return selection;
        String byId = "_id = " + last;
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor c = scan().query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * getType gives null for every URI in this stub, unlike the platform, which answers media URIs
     * with their MIME types.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Rows come from files: an insert names a file that is on the storage, and gets that file's row. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString("_data");
        if (path == null || !new File(path).exists()) return null;
        scan();
        Long id = ids.get(new File(path).getAbsolutePath());
        return id == null ? null : ContentUris.withAppendedId(uri, id);
    }

    /** Deleting a row deletes its file, as on the platform. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = 0;
        try (Cursor c = scan().query(table(uri), new String[] {"_data"}, where(uri, selection), args, null, null, null)) {
            while (c.moveToNext()) if (new File(c.getString(0)).delete()) n++;
        }
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    /**
     * update changes no row and returns 0 in this stub, whereas the platform's provider writes the
     * given values.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
