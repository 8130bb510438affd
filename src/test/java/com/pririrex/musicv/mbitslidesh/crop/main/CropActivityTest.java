/*
 * Drives the crop screen under Robolectric: each test writes solid-colour JPEGs to the simulated
 * external storage, launches the activity with their paths in the "imagesList" extra, and presses
 * the done, rotate and back controls. The tests then check the title's "n/total" counter, the
 * activity's list of cropped paths, and the intents or result it leaves behind. The static flags
 * of MainActivity and PickImageActivity decide what happens after the last picture. Every test
 * starts from the values set in resetFlags and changes them only before it launches.
 */
package com.pririrex.musicv.mbitslidesh.crop.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;
import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.AppPaths;

/**
 * Native graphics mode gives real bitmap creation, JPEG compression and pixel reads, so the sizes
 * and colours of the written crops can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /**
     * The flags are static and outlive a test, so they are reset before every test rather than
     * once.
     */
    @Before
    public void resetFlags() {
        // What the picker leaves when the chooser dialog led to it.
        MainActivity.dialogShown = true;
        MainActivity.multipleMode = true;
        // While this is false, the last done goes on to the music chooser instead of handing back
        // one crop as a result (compare replacingThePicturesOfTheEditorReturnsTheFirstCrop).
        PickImageActivity.rhythmUserResult = false;
    }

    /** A plain JPEG of one colour on the device's storage, as the picker's path. */
    public static String picture(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // mkdirs is needed because DCIM may not exist yet under the simulated storage; the
        // returned path is what the picker would pass.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the colour close, but JPEG still shifts channels a little, which is
            // why pixels are compared with assertMostly.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    public static CropActivity launch(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("imagesList", new ArrayList<>(Arrays.asList(paths)));
        // setup() takes the activity through create, start and resume, so the first picture is
        // loaded and the title set before the test looks.
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    /**
     * Allows each of red, green and blue to be off by up to 8 to absorb JPEG rounding; alpha is
     * not compared.
     */
    public static void assertMostly(int color, int pixel) {
        assertEquals(Color.red(color), Color.red(pixel), 8);
        assertEquals(Color.green(color), Color.green(pixel), 8);
        assertEquals(Color.blue(color), Color.blue(pixel), 8);
    }

    @Test
    public void cropsEachPictureInTurn() throws Exception {
        CropActivity activity = launch(picture("wide.jpg", 800, 600, Color.RED),
                picture("tall.jpg", 300, 900, Color.BLUE), picture("small.jpg", 90, 160, Color.GREEN));
        // The counter starts at 1, not 0.
        assertEquals("1/3", activity.titleView.getText().toString());

        activity.findViewById(R.id.tvDone).performClick();
        assertEquals("2/3", activity.titleView.getText().toString());
        // Only the second picture is turned, and it is turned before its own done.
        activity.findViewById(R.id.ivRotate).performClick();
        activity.findViewById(R.id.tvDone).performClick();
        assertEquals("3/3", activity.titleView.getText().toString());
        activity.findViewById(R.id.tvDone).performClick();

        // One JPEG per picture, in the pictures' order, under the temporary folder: the whole 9:16
        // frame, or after a quarter turn the 9:16 frame inside the 16:9 turned frame.
        int[][] sizes = {{720, 1280}, {405, 720}, {720, 1280}};
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        // One path per done press. The second size comes from 300x900 turned to 900x300, which is
        // wider than 9:16, and its 405x720 output keeps 9:16 since 720 × 9 / 16 = 405.
        assertEquals(3, activity.croppedPaths.size());
        for (int i = 0; i < 3; i++) {
            File file = new File(activity.croppedPaths.get(i));
            // Every crop lands directly in AppPaths.tempDir, not in a subfolder.
            assertEquals(new File(AppPaths.tempDir), file.getParentFile());
            Bitmap crop = BitmapFactory.decodeFile(file.getPath());
            assertEquals(sizes[i][0], crop.getWidth());
            assertEquals(sizes[i][1], crop.getHeight());
            // The centre pixel is read because it lies inside any crop.
            assertMostly(colors[i], crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2));
        }
    }

    @Test
    public void aPictureThatDoesNotDecodeIsShownBlankAndCroppedInTurn() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "DCIM/broken.jpg");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // A few bytes that do not decode as a picture; the activity is still expected to step
            // to 2/2 and produce a path for it.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        CropActivity activity = launch(picture("a.jpg", 400, 300, Color.RED), broken.getPath());
        activity.findViewById(R.id.tvDone).performClick();
        assertEquals("2/2", activity.titleView.getText().toString());
        activity.findViewById(R.id.tvDone).performClick();
        assertEquals(2, activity.croppedPaths.size());
        // The chooser counts as the next started activity even though it was started for a result.
        assertEquals(AddMusicActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onASamsungWhoseTurnedCopyCannotBeWrittenTheOriginalIsShown() throws Exception {
        // The manufacturer is set before the activity is built, so it is in place for the whole
        // launch.
        ShadowBuild.setManufacturer("samsung");
        String red = picture("a.jpg", 400, 300, Color.RED);
        // The temporary folder's place is taken by a file, so nothing can be written in it.
        File temp = new File(AppPaths.tempDir);
        deleteAll(temp);
        temp.getParentFile().mkdirs();
        // Old contents are removed first, then a plain file is put at the folder's path, so no
        // directory and nothing inside it can be created there.
        temp.createNewFile();
        try {
            CropActivity activity = launch(red);
            Bitmap shown = activity.cropView.bitmap;
            assertMostly(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        } finally {
            // Removes the blocking file even when an assertion fails, so later tests can write to
            // the temporary folder again.
            temp.delete();
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory; listFiles returns
     * null for a plain or missing file, which ends the recursion, and a failed delete is ignored.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    @Test
    public void afterTheLastPictureTheMusicChooserAndThenTheEditorOpen() throws Exception {
        CropActivity activity = launch(picture("a.jpg", 400, 300, Color.RED), picture("b.jpg", 300, 400, Color.BLUE));
        activity.findViewById(R.id.tvDone).performClick();
        activity.findViewById(R.id.tvDone).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The chooser is expected as a start for a result with request code 502, which is the code
        // the answer below is delivered for.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(AddMusicActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(502, chooser.requestCode);
        // Two seconds per picture in multiple mode.
        assertEquals(4, chooser.intent.getIntExtra("fix", 0));

        // Result code 234 carries the song path and a start and end in seconds; the editor
        // receives them in milliseconds, so 3 → 3000 and 17 → 17000.
        shadow.receiveResult(chooser.intent, 234, new Intent().putExtra("STRING_PATH_SONG", "/sdcard/song.mp3")
                .putExtra("start", 3).putExtra("end", 17));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(Video_edit_Activity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the very list of cropped paths the activity built, in the same order.
        assertEquals(activity.croppedPaths, editor.getStringArrayListExtra("imagesList"));
        assertEquals("/sdcard/song.mp3", editor.getStringExtra("m_path"));
        assertEquals(3000, editor.getIntExtra("m_start", 0));
        assertEquals(17000, editor.getIntExtra("m_end", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheScreen() throws Exception {
        CropActivity activity = launch(picture("a.jpg", 400, 300, Color.RED));
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replacingThePicturesOfTheEditorReturnsTheFirstCrop() throws Exception {
        // With this flag set, one done press is expected to return RESULT_OK with the first crop
        // under "rhythm_user", start nothing and finish.
        PickImageActivity.rhythmUserResult = true;
        CropActivity activity = launch(picture("a.jpg", 400, 300, Color.RED));
        activity.findViewById(R.id.tvDone).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(activity.croppedPaths.get(0), shadow.getResultIntent().getStringExtra("rhythm_user"));
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterTheLastPictureTheFlagsOfTheStartDecide() throws Exception {
        // Single mode: a fixed 15 seconds.
        MainActivity.multipleMode = false;
        CropActivity activity = launch(picture("a.jpg", 400, 300, Color.RED));
        activity.findViewById(R.id.tvDone).performClick();
        // 15 here against 2 × 2 = 4 in multiple mode: single mode does not depend on the number of
        // pictures.
        assertEquals(15, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("fix", 0));

        // Without the chooser dialog nothing opens after the last picture.
        MainActivity.dialogShown = false;
        // The flag is changed before the second launch, so only this launch sees it off.
        activity = launch(picture("a.jpg", 400, 300, Color.RED));
        activity.findViewById(R.id.tvDone).performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // Nothing is started and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyResult234OfTheMusicChooserOpensTheEditor() throws Exception {
        CropActivity activity = launch(picture("a.jpg", 400, 300, Color.RED));
        activity.findViewById(R.id.tvDone).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivity();

        // Backing out of the chooser, or an answer without data, stays on this screen.
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, new Intent().putExtra("STRING_PATH_SONG", "x"));
        // A 234 answer with no data intent is ignored just like a cancel.
        shadow.receiveResult(chooser, 234, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Result 305 of request 258 closes it.
        activity.onActivityResult(258, 305, null);
        // onActivityResult is called directly, as the test shares the activity's package, to reach
        // the 258/305 pair without a real child screen.
        assertTrue(activity.isFinishing());
    }
}
