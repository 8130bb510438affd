/*
 * Tests PickImageActivity, the photo picker, against MediaStoreProvider registered under the
 * MediaStore authority and against real files written to Robolectric's external storage. Without
 * storage permission, opening the picker copies four bundled tracks into Download/M_Bits/Custom
 * Music and requests read and write. Once permission is granted, GalleryPickerFragment lists
 * folders through GalleryAdapter, a tapped folder shows its pictures through FolderImagesAdapter,
 * and back steps out again. In single mode a picture goes to CropActivity. In multiple mode, taps
 * toggle a selection of at most twenty non-empty pictures, which is shown in a strip and sent to
 * ImageSwapActivity_img. Denials lead to a retry dialog or, when final, to app settings.
 */
package com.pririrex.musicv.mbitslidesh.PhotoSelection;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.GalleryAdapter;
import app.core.GalleryPickerFragment;
import app.core.FolderImagesAdapter;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.activity.ImageSwapActivity_img;
import com.pririrex.musicv.mbitslidesh.crop.main.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The picker's MediaStore queries in this test run are answered by MediaStoreProvider;
        // multipleMode is static and is reset so each test starts in single mode.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MainActivity.multipleMode = false;
    }

    /**
     * Writes a zero-filled file of the given size, creating the folder if needed; a size of 0
     * gives the empty file the selection test expects the picker to refuse. The folder path is
     * what the gallery groups by, for example "DCIM/Camera" appears as a folder named "Camera".
     */
    private static File picture(String folder, String name, int bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /**
     * Grants storage before building, so the activity skips its request and creates the gallery
     * fragment. It then idles up to 300 rounds of 5 ms plus a main-looper drain until the grid has
     * an adapter with items, because the grid fills only after both real time and looper work have
     * passed.
     */
    private PickImageActivity open(Intent intent) {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        PickImageActivity activity = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        RecyclerView grid = activity.galleryFragment.recyclerView;
        for (int i = 0; i < 300 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            idle();
        }
        return activity;
    }

    /**
     * Sleeping briefly lets work outside the main thread progress, and idling the main looper then
     * runs whatever that work posted back, such as adapter updates.
     */
    private static void idle() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling before the tap lets the RecyclerView bind a holder for the position, since
     * findViewHolderForAdapterPosition returns null for unbound rows; idling after lets the
     * click's posted work finish.
     */
    private static void tap(RecyclerView list, int position) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The picker clears its path list right after startActivity, which a phone has parcelled by
     * then; this records the list as it was handed over.
     */
    private static ArrayList<ArrayList<String>> handedOver(PickImageActivity activity) {
        final ArrayList<ArrayList<String>> lists = new ArrayList<>();
        // The monitor is added to the activity's own Instrumentation, so every startActivity from
        // this activity passes through onStartActivity first. Returning null there does not block
        // the start, so the intent still reaches Robolectric's started queue.
        Instrumentation instrumentation = ReflectionHelpers.getField(activity, "mInstrumentation");
        instrumentation.addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // The extra is copied at the moment of the start, before the picker clears the
                // list behind it.
                lists.add(new ArrayList<>(intent.getStringArrayListExtra("imagesList")));
                return null;
            }
        });
        return lists;
    }

    private static ArrayList<String> paths(File... files) {
        ArrayList<String> list = new ArrayList<>();
        for (File f : files) {
            list.add(f.getAbsolutePath());
        }
        return list;
    }

    @Test
    public void openCopiesTheBundledTracksAndAsksForStorage() {
        PickImageActivity activity = Robolectric.buildActivity(PickImageActivity.class).setup().get();

        // The bundled tracks are copied when the activity is created, even before storage
        // permission is granted.
        File music = new File(Environment.getExternalStorageDirectory(), "Download/M_Bits/Custom Music");
        String[] names = music.list();
        Arrays.sort(names);
        assertEquals(Arrays.asList("autum.mp3", "edm.mp3", "funny.mp3", "rainy.mp3"), Arrays.asList(names));
        assertTrue(new File(music, "edm.mp3").length() > 0);
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Without permission, no gallery fragment is created.
        assertEquals(null, activity.galleryFragment);
    }

    @Test
    public void browseShowsFoldersThenTheirPicturesAndBackReturns() throws Exception {
        picture("DCIM/Camera", "a.png", 10);
        picture("DCIM/Camera", "b.png", 10);
        picture("Pictures/Trip", "c.png", 10);
        PickImageActivity activity = open(new Intent());
        GalleryPickerFragment gallery = activity.galleryFragment;
        RecyclerView grid = gallery.recyclerView;

        assertTrue(grid.getAdapter() instanceof GalleryAdapter);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The adapter's folder order is not fixed by this test, so the Camera position is looked
        // up by folder name.
        int camera = ((GalleryAdapter) grid.getAdapter()).folders.get(0).name.equals("Camera") ? 0 : 1;
        tap(grid, camera);
        assertTrue(grid.getAdapter() instanceof FolderImagesAdapter);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The first back returns from the pictures to the folder list without finishing; only the
        // second back, from the folder list, finishes the picker.
        activity.onBackPressed();
        assertTrue(grid.getAdapter() instanceof GalleryAdapter);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleModeOpensCropWithTheTappedPicture() throws Exception {
        File a = picture("DCIM/Camera", "a.png", 10);
        PickImageActivity activity = open(new Intent());
        RecyclerView grid = activity.galleryFragment.recyclerView;
        ArrayList<ArrayList<String>> lists = handedOver(activity);
        // The first tap opens the only folder and the second picks its only picture.
        tap(grid, 0);
        tap(grid, 0);

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // Exactly one start was seen, and it carried exactly a's path.
        assertEquals(Arrays.asList(paths(a)), lists);
        // Without the rhythm_user_result extra, the picker stays open behind the crop screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void singleModeForTheEditorForwardsTheResult() throws Exception {
        picture("DCIM/Camera", "a.png", 10);
        // With rhythm_user_result set, the crop intent carries FLAG_ACTIVITY_FORWARD_RESULT and
        // the picker finishes, so the crop result goes straight to whoever opened the picker.
        PickImageActivity activity = open(new Intent().putExtra("rhythm_user_result", true));
        RecyclerView grid = activity.galleryFragment.recyclerView;
        tap(grid, 0);
        tap(grid, 0);

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertTrue((crop.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void multipleModeSelectsClearsAndSendsThePathsInOrder() throws Exception {
        MainActivity.multipleMode = true;
        File a = picture("DCIM/Camera", "a.png", 10);
        File b = picture("DCIM/Camera", "b.png", 10);
        // b is made five seconds newer than a and shows at grid position 0, so tapping 0 then 1
        // after the clear selects b and then a, the order the final assertion expects.
        b.setLastModified(a.lastModified() + 5000);
        PickImageActivity activity = open(new Intent());
        RecyclerView grid = activity.galleryFragment.recyclerView;
        TextView title = activity.findViewById(R.id.tv_selected_title);
        // The first tap opens the Camera folder, and the next two select the pictures at positions
        // 1 and 0, giving two picks and the title "Selected (2)".
        tap(grid, 0);
        tap(grid, 1);
        tap(grid, 0);
        assertEquals(2, activity.imageAdapter.getItemCount());
        assertEquals("Selected (2)", title.getText().toString());

        // Clear empties three things together: the strip, the fragment's selection set, and the
        // count in the title.
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, activity.imageAdapter.getItemCount());
        assertEquals(0, activity.galleryFragment.selectedAdapter.selectedItems.size());
        assertEquals("Selected (0)", title.getText().toString());

        tap(grid, 0);
        tap(grid, 1);
        activity.findViewById(R.id.pick_image_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSwapActivity_img.class.getName(), next.getComponent().getClassName());
        assertEquals(paths(b, a), next.getStringArrayListExtra("imagesList"));
    }

    @Test
    public void selectionStopsAtTwentyAndSkipsEmptyFiles() throws Exception {
        MainActivity.multipleMode = true;
        for (int i = 0; i < 21; i++) {
            picture("DCIM/Camera", "p" + i + ".png", 10);
        }
        // Setting the modified time to 0 makes the empty file the oldest, so it sits last at
        // position 21, behind the 21 real pictures at 0 to 20.
        picture("DCIM/Camera", "empty.png", 0).setLastModified(0);
        PickImageActivity activity = open(new Intent());
        GalleryPickerFragment gallery = activity.galleryFragment;
        tap(gallery.recyclerView, 0);
        for (int i = 0; i < 20; i++) {
            // The fragment's click handler is called directly with a null view, so twenty picks
            // need no bound holders on screen.
            gallery.onImageClicked(null, i);
        }
        idle();
        assertEquals(20, activity.imageAdapter.getItemCount());

        // The twenty-first pick, at position 20, is refused with the "Maximum Photos" dialog, and
        // the selection stays at 20.
        gallery.onImageClicked(null, 20);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Maximum Photos", shadowOf(dialog).getTitle().toString());
        assertEquals(20, gallery.selectedAdapter.selectedItems.size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Clicking a selected picture unselects it and leaves 19 picks. The empty file at 21 is
        // then refused with a toast, so the count stays 19 in both the fragment's set and the
        // activity's list.
        gallery.onImageClicked(null, 0);
        gallery.onImageClicked(null, 21);
        assertEquals("This image not available!", ShadowToast.getTextOfLatestToast());
        assertEquals(19, gallery.selectedAdapter.selectedItems.size());
        assertEquals(19, activity.selectedImages.size());
    }

    @Test
    public void removingFromTheStripUnselectsInTheGrid() throws Exception {
        MainActivity.multipleMode = true;
        picture("DCIM/Camera", "a.png", 10);
        picture("Pictures/Trip", "c.png", 10);
        PickImageActivity activity = open(new Intent());
        GalleryPickerFragment gallery = activity.galleryFragment;
        RecyclerView grid = gallery.recyclerView;
        RecyclerView strip = activity.findViewById(R.id.rc_selected_photos);
        tap(grid, 0);
        tap(grid, 0);
        activity.onBackPressed();
        tap(grid, 1);
        tap(grid, 0);
        assertEquals(2, activity.imageAdapter.getItemCount());

        // The picture at strip position 1 was picked second, from the folder that is still open,
        // so removing it must also hide the selected overlay on grid position 0.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_picked_remove).performClick();
        idle();
        assertEquals(1, gallery.selectedAdapter.selectedItems.size());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.view_gallery_selected).getVisibility());

        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_picked_remove).performClick();
        idle();
        assertEquals(0, gallery.selectedAdapter.selectedItems.size());
        // With nothing left, the strip's empty view shows and the title returns to a count of 0.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selected_photos_empty).getVisibility());
        assertEquals("Selected (0)", ((TextView) activity.findViewById(R.id.tv_selected_title)).getText().toString());
    }

    /**
     * Clicks a button of the latest AlertDialog and idles, so anything the click posts runs before
     * the next check.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Sets whether Android would still show a rationale for both permissions, then delivers a
     * denial of both under request code 124, which the picker handles as its storage request.
     */
    private static void refuse(PickImageActivity activity, boolean rationale) {
        String[] perms = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        for (String perm : perms) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(perm, rationale);
        }
        int denied = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(124, perms, new int[] {denied, denied});
    }

    @Test
    public void refusalAsksAgainAndNoLeaves() {
        PickImageActivity activity = Robolectric.buildActivity(PickImageActivity.class).setup().get();
        Object first = shadowOf(activity).getLastRequestedPermission();
        refuse(activity, true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permission Required", shadowOf(dialog).getTitle().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // A new PermissionsRequest object means the positive button asked for permission again.
        assertTrue(first != shadowOf(activity).getLastRequestedPermission());

        refuse(activity, true);
        // Answering no to the repeated dialog finishes the picker.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalForGoodOffersSettingsAndTheGrantThereOpensThePicker() throws Exception {
        picture("DCIM/Camera", "a.png", 10);
        ActivityController<PickImageActivity> controller = Robolectric.buildActivity(PickImageActivity.class).setup();
        PickImageActivity activity = controller.get();
        refuse(activity, false);
        // Drops any intent started before the dialog is answered, so the next read is the one from
        // the dialog's button.
        shadowOf(activity).getNextStartedActivity();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming plays the return from the settings screen. With storage now
        // granted, the picker creates its gallery fragment instead of finishing.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.galleryFragment);
    }
}
