/*
 * Exercises the saved-videos list screen under Robolectric with the MediaStoreProvider class
 * registered under the MediaStore authority. setUp points the simulated external storage two
 * levels above AppPaths.videoDir and removes the video folder, so each test sees only the files it
 * writes, each with a chosen modification time. Tests open the activity, lay out its RecyclerView
 * to reach row view holders, and click row controls. They then check the activity's video list,
 * the adapter count, started intents, confirm dialogs, toasts, and how many media store rows match
 * a file path. The static helpers deleteTree and video are reused by PlayVideoTest.
 */
package com.pririrex.musicv.mbitslidesh.mycreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.AppPaths;
import app.core.VideoItem;
import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
    /**
     * Both fields are set again in every setUp and are not shared between tests.
     */
    private Application app;
    private File videoDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppPaths is read once per run: each test's storage is put where it points.
        File storage = new File(AppPaths.videoDir).getParentFile().getParentFile();
        // The folder must exist before it is made the external storage root, so that paths under
        // AppPaths resolve inside it.
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        videoDir = new File(AppPaths.videoDir);
        // Clears leftovers from earlier tests; listKeepsOnlyVideoFilesAndIsEmptyForAnEmptyFolder
        // expects the activity to create the folder again.
        deleteTree(videoDir);
        // Once registered, ContentResolver queries on MediaStore URIs, including the one in
        // rows(), are answered by this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Both storage permissions are granted so open() lists straight away; the rationale test
        // denies them again before opening.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Removes children before their parent, because a directory that still has entries cannot be
     * deleted; listFiles gives null for a file or missing path.
     */
    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    /**
     * Every file gets the same eight bytes, so what the list keeps or drops, and in what order,
     * can depend only on the file's name and the modification time set here.
     */
    static File video(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        f.setLastModified(modified);
        return f;
    }

    private MyVideo_Activity open() {
        MyVideo_Activity activity = Robolectric.buildActivity(MyVideo_Activity.class).setup().get();
        // Runs whatever the activity posted to the main thread during setup, so the list is filled
        // before the test reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static List<String> names(MyVideo_Activity activity) {
        List<String> names = new ArrayList<>();
        for (VideoItem item : activity.videos) names.add(new File(item.path).getName());
        return names;
    }

    private static RecyclerView.ViewHolder row(MyVideo_Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_fr_albumvideo);
        // A fixed 1080x1920 measure and layout makes the RecyclerView bind rows;
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listShowsSavedVideosNewestFirstTwoToARowWithThumbnails() throws Exception {
        // Times are written out of order (1M, 3M, 2M), so the expected new, mid, old order can
        // only come from sorting newest first.
        video(videoDir, "old.mp4", 1_000_000L);
        video(videoDir, "new.mp4", 3_000_000L);
        video(videoDir, "mid.mp4", 2_000_000L);
        MyVideo_Activity activity = open();

        RecyclerView list = activity.findViewById(R.id.rv_fr_albumvideo);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(List.of("new.mp4", "mid.mp4", "old.mp4"), names(activity));
        ImageView thumbnail = row(activity, 0).itemView.findViewById(R.id.iv_image);
        // Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper each time
        // so work posted from other threads lands; it stops once a drawable appears.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void listKeepsOnlyVideoFilesAndIsEmptyForAnEmptyFolder() throws Exception {
        // Opened before anything is written, so the folder does not exist yet at launch.
        MyVideo_Activity empty = open();
        assertTrue(videoDir.isDirectory());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_fr_albumvideo)).getAdapter().getItemCount());

        video(videoDir, "clip.mp4", 1_000_000L);
        video(videoDir, "clip.webm", 2_000_000L);
        video(videoDir, "photo.jpg", 3_000_000L);
        video(videoDir, "notes.txt", 4_000_000L);
        video(videoDir, "noextension", 5_000_000L);
        // A temporary name in AppPaths.videoDirectory, a different folder from videoDir, and it
        // too must stay out of the list.
        video(new File(AppPaths.videoDirectory), "Video_1.mp4.tmp", 6_000_000L);
        // loadVideos is called directly to re-read the folder on the open screen.
        empty.loadVideos();
        // Only .webm and .mp4 survive, newest first (2M before 1M), even though every dropped file
        // is newer.
        assertEquals(List.of("clip.webm", "clip.mp4"), names(empty));
    }

    @Test
    public void storageRefusedOnceBeforeIsAskedForAgainAndThenListed() throws Exception {
        video(videoDir, "clip.mp4", 1_000_000L);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(storage);
        // Denied with a rationale flag set for both permissions, so the activity is expected to
        // ask again.
        for (String permission : storage) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        MyVideo_Activity activity = open();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The request code checked here is the one passed back by hand below.
        assertEquals(100, request.requestCode);
        shadowOf(app).grantPermissions(storage);
        // The grant is applied and then the result is delivered by hand, because the request is
        // not answered on its own here.
        activity.onRequestPermissionsResult(100, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("clip.mp4"), names(activity));
    }

    @Test
    public void tappingAVideoOpensThePlayerWithItsPath() throws Exception {
        File clip = video(videoDir, "clip.mp4", 1_000_000L);
        MyVideo_Activity activity = open();

        row(activity, 0).itemView.findViewById(R.id.rl_select).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideo_actActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(clip.getPath(), started.getStringExtra("video_path"));
        // Either of the two row areas is expected to open the player with the same path.
        row(activity, 0).itemView.findViewById(R.id.rl_select1).performClick();
        assertEquals(clip.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("video_path"));
    }

    @Test
    public void shareFromTheListSendsTheVideoThroughTheFileProvider() throws Exception {
        video(videoDir, "clip.mp4", 1_000_000L);
        MyVideo_Activity activity = open();

        row(activity, 0).itemView.findViewById(R.id.share_video).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which is pulled out to check its type, flags and
        // stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.pririrex.musicv.mbitslidesh.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/clip.mp4"));
    }

    @Test
    public void deleteAsksFirstNoKeepsTheVideoYesRemovesFileRowAndListEntry() throws Exception {
        File keep = video(videoDir, "keep.mp4", 1_000_000L);
        File gone = video(videoDir, "gone.mp4", 2_000_000L);
        MyVideo_Activity activity = open();
        // The media store already holds one row for the file before any delete, so the zero later
        // shows the delete removed it.
        assertEquals(1, rows(gone));

        // Row 0 is gone.mp4 because it is newer (2M against 1M).
        row(activity, 0).itemView.findViewById(R.id.delete_video).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs posted work so the dismissal and anything the button queued have taken effect
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(gone.exists());
        // The adapter keeps both rows after "No".
        assertEquals(2, activity.adapter.getItemCount());

        row(activity, 0).itemView.findViewById(R.id.delete_video).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(gone.exists());
        assertEquals(0, rows(gone));
        assertTrue(keep.exists());
        assertEquals(List.of("keep.mp4"), names(activity));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_fr_albumvideo)).getAdapter().getItemCount());
        // The toast text must match exactly.
        assertEquals("Video Delete Successfully...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteThatFailsKeepsTheVideoAndSaysSo() throws Exception {
        // An entry that can't be deleted: here a folder that isn't empty.
        File stuck = new File(videoDir, "stuck.mp4");
        // Passing stuck as the folder makes video() create a directory named stuck.mp4 that holds
        // "part". File.delete fails on it, yet the .mp4 name keeps it in the list.
        video(stuck, "part", 1_000_000L);
        MyVideo_Activity activity = open();

        row(activity, 0).itemView.findViewById(R.id.delete_video).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(stuck.exists());
        assertEquals(List.of("stuck.mp4"), names(activity));
        assertEquals("Video Does Not Delete...", ShadowToast.getTextOfLatestToast());
    }

    private int rows(File file) {
        // Counts rows in the external files table whose _data equals the absolute path;
        // try-with-resources closes the cursor.
        try (Cursor c = app.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {"_id"}, "_data=?", new String[] {file.getAbsolutePath()}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void deleteWithAStaleIndexRemovesTheTappedVideo() throws Exception {
        File a = video(videoDir, "a.mp4", 1_000_000L);
        File b = video(videoDir, "b.mp4", 2_000_000L);
        File c = video(videoDir, "c.mp4", 3_000_000L);
        MyVideo_Activity activity = open();

        // The dialog is opened for the last row; before it is confirmed the newest video is
        // removed elsewhere and the list reloaded, so the row's index is past the list's end.
        row(activity, 2).itemView.findViewById(R.id.delete_video).performClick();
        // Row 2 is a.mp4, the oldest. After c goes and the list reloads to b, a, index 2 is past
        // the end, yet a is the file expected to be deleted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        c.delete();
        activity.loadVideos();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(List.of("b.mp4"), names(activity));

        // A video already gone when "Yes" comes keeps the list as it is and says so.
        row(activity, 0).itemView.findViewById(R.id.delete_video).performClick();
        // b is removed after its dialog opened and before "Yes", so the delete finds nothing.
        b.delete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Video Does Not Delete...", ShadowToast.getTextOfLatestToast());
        // The list is not reloaded on failure, so b.mp4 still shows.
        assertEquals(List.of("b.mp4"), names(activity));
    }
}
