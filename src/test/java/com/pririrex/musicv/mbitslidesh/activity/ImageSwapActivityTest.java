/*
 * Checks the picture-arranging screen. It opens with a list of paths in the "imagesList" extra and
 * offline, and its grid is reordered by feeding moves straight to the grid's ItemTouchHelper
 * callback. Pressing next either passes the current order on to CropActivity and finishes, or,
 * with fewer than three pictures, only shows a toast. The reorder cases show that a dragged
 * picture lands at the target and the pictures it passes shift by one place.
 */
package com.pririrex.musicv.mbitslidesh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.crop.main.CropActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageSwapActivityTest {

    /** Offline, so no ad takes the screen's height from the grid. */
    private static ImageSwapActivity_img open(String... paths) {
        // Setting the active network info to null before setup() makes the screen find no
        // connection during onCreate.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The paths go in under "imagesList", the same key the crop intent is read back under.
        Intent intent = new Intent().putExtra("imagesList", new ArrayList<>(Arrays.asList(paths)));
        return Robolectric.buildActivity(ImageSwapActivity_img.class, intent).setup().get();
    }

    /** Moves an item one neighbour at a time, as a drag reports it to the touch helper. */
    private static void drag(RecyclerView list, int from, int to) {
        // The touch helper is taken to be the grid's first item decoration, and its callback is
        // read from the private mCallback field. Another decoration added ahead of it would break
        // this lookup.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        // Each step moves one position toward to, so moving 0 to 3 calls onMove for 0 to 1, 1 to 2
        // and 2 to 3, as a real drag reports adjacent swaps.
        for (int pos = from; pos != to; pos += from < to ? 1 : -1) {
            int next = pos + (from < to ? 1 : -1);
            callback.onMove(list, list.findViewHolderForAdapterPosition(pos), list.findViewHolderForAdapterPosition(next));
            // Advancing the main looper a second after each move lets posted adapter updates and
            // animations finish. That way the holders for the next step sit at their new
            // positions.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void arrangeShowsThePicturesAndNextSendsTheNewOrder() {
        ImageSwapActivity_img activity = open("a", "b", "c", "d");
        RecyclerView grid = activity.findViewById(R.id.rc_image_selected);
        assertEquals(4, grid.getAdapter().getItemCount());

        // Moving a to the end shifts b, c and d up by one, so the crop screen receives b, c, d, a.
        drag(grid, 0, 3);
        activity.findViewById(R.id.next_layout).performClick();

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Arrays.asList("b", "c", "d", "a"), crop.getStringArrayListExtra("imagesList"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggingUpShiftsTheSkippedPicturesDown() {
        ImageSwapActivity_img activity = open("a", "b", "c", "d");
        RecyclerView grid = activity.findViewById(R.id.rc_image_selected);

        // Moving position 3 up to 1 takes d past c and then b: steps 3 to 2 and 2 to 1 give a, d,
        // b, c.
        drag(grid, 3, 1);

        assertEquals(Arrays.asList("a", "d", "b", "c"), activity.imagesList);
    }

    @Test
    public void nextWithFewerThanThreePicturesStaysWithTheToast() {
        // Two pictures is below the three the toast asks for, so next must neither start the crop
        // screen nor finish.
        ImageSwapActivity_img activity = open("a", "b");

        activity.findViewById(R.id.next_layout).performClick();

        assertEquals("Al list select 3 Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
