/*
 * Permission name arrays for runtime requests: read only for images, read and write for storage.
 */
package app;

public class Permissions {
    public static final String[] IMAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
}
