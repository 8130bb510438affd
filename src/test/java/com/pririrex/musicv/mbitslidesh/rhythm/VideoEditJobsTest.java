/*
 * Robolectric tests of the editor's jobs other than saving: opening it, opening it without
 * pictures, tapping the preview, choosing an effect or a filter mode, and the beat, music, picture
 * and back buttons. setUp writes a PNG and an empty song into the cache folder. It tells
 * ShadowMediaPlayer that the song lasts 60000 ms and the default track 3000 ms. open() launches
 * the editor with the song trimmed to 3000–18000 ms, with or without the default track on disk.
 * frames() plays the GL thread's part, because state such as the filter mode or the particle
 * layers reaches the renderer only when a frame is drawn.
 */
package com.pririrex.musicv.mbitslidesh.rhythm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppStorage;
import app.core.CustomProgressDialog;
import app.core.FilterView;
import app.core.ParticleFilter;
import app.core.ParticleSystem;
import app.core.RhythmRender;

import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoEditJobsTest {
    private String picture;
    private String song;
    private String defaultTrack;

    @Before
    public void setUp() throws Exception {
        MainActivity.multipleMode = false;
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        picture = new File(dir, "p1.png").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        song = new File(dir, "song.mp3").getAbsolutePath();
        new File(song).createNewFile();
        // This path names the default track the editor looks for; it is created only by
        // open(true), or by the editor itself.
        defaultTrack = new AppStorage(RuntimeEnvironment.getApplication()).path + "edm.mp3";
        // These durations are keyed by path, so the player reports 60000 ms for the song and 3000
        // ms for the default track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(defaultTrack), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Launches the editor as crop does, with the default track already in place unless asked. */
    private Video_edit_Activity open(boolean trackInPlace) throws Exception {
        if (trackInPlace) {
            new File(defaultTrack).createNewFile();
        }
        ArrayList<String> images = new ArrayList<>();
        images.add(picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Video_edit_Activity.class)
                .putExtra("imagesList", images).putExtra("m_path", song)
                .putExtra("m_start", 3000).putExtra("m_end", 18000);
        ActivityController<Video_edit_Activity> controller = Robolectric.buildActivity(Video_edit_Activity.class, intent).setup();
        // This gives the start-up work the editor posts 100 ms of main-looper time before the test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    /** Runs the preview's GL callbacks as the surface's render thread would. */
    private void frames(Video_edit_Activity activity, int count) {
        RhythmRender render = activity.waveSurface.getRhythmRender();
        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, 540, 960);
        for (int i = 0; i < count; i++) {
            render.onDrawFrame(null);
        }
    }

    @Test
    public void openPutsTheDefaultTrackInPlaceThenPlaysTheChosenSong() throws Exception {
        Video_edit_Activity first = open(false);
        // The loop waits up to about 2 s (100 rounds of 20 ms), idling the main looper each round,
        // until the player exists.
        for (int i = 0; i < 100 && first.rhythmPlayer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new File(defaultTrack).exists());
        // The first dialog shown on opening is a CustomProgressDialog, and by now it is dismissed.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof CustomProgressDialog);
        assertFalse(progress.isShowing());
        // On a first open without the track on disk, the editor plays the default track rather
        // than the intent's song.
        assertEquals(defaultTrack, first.musicPath);
        assertTrue(first.rhythmPlayer.player.playing);

        // With the track already on disk, the intent's song and trim points are used directly.
        Video_edit_Activity again = open(true);
        assertEquals(song, again.musicPath);
        assertEquals(3000, again.startTime);
        assertEquals(18000, again.endTime);
        int position = again.rhythmPlayer.player.mediaPlayer.getCurrentPosition();
        // The playback position lies inside the 3000–18000 ms trim window.
        assertTrue(position >= 3000 && position < 18000);
        assertSame(again.particles.get(0), again.selectedParticle);
        View preview = again.findViewById(R.id.rhythm_main_view);
        // The width is height × 9 / 16 in integer arithmetic; for example, a height of 960 gives
        // 540.
        assertEquals(preview.getLayoutParams().height * 9 / 16, preview.getLayoutParams().width);
    }

    @Test
    public void withoutPicturesTheEditorOpensEmptyOrInMultipleModeCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Video_edit_Activity.class)
                .putExtra("imagesList", new ArrayList<String>());
        // An empty picture list leaves the editor open but without a player.
        Video_edit_Activity empty = Robolectric.buildActivity(Video_edit_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(empty.rhythmPlayer);
        assertFalse(empty.isFinishing());

        MainActivity.multipleMode = true;
        // The static list is cleared, and this intent carries no extras, so in multiple mode there
        // are no pictures at all and the editor finishes.
        Video_edit_Activity.imagePaths = null;
        Video_edit_Activity none = Robolectric.buildActivity(Video_edit_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Video_edit_Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(none.isFinishing());
    }

    @Test
    public void tappingThePreviewTogglesPlayAndReset() throws Exception {
        Video_edit_Activity activity = open(true);
        View playIcon = activity.findViewById(R.id.playIcon);
        // The first tap stops playback and drops the MediaPlayer, then shows the play icon. The
        // second tap makes a new player, starts it and hides the icon.
        activity.findViewById(R.id.rhythm_main_view).performClick();
        assertNull(activity.rhythmPlayer.player.mediaPlayer);
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        activity.findViewById(R.id.rhythm_main_view).performClick();
        assertTrue(activity.rhythmPlayer.player.mediaPlayer.isPlaying());
        assertEquals(View.GONE, playIcon.getVisibility());
    }

    @Test
    public void choosingAnEffectRestartsThePreviewWithItsParticlesAndDrawers() throws Exception {
        Video_edit_Activity activity = open(true);
        RecyclerView list = activity.findViewById(R.id.rhythm_list_view);
        // The list is measured and laid out by hand so that its view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(1080, 200);
        list.layout(0, 0, 1080, 200);
        // There are seven effects; the one at position 2 is chosen.
        assertEquals(7, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSame(activity.particles.get(2), activity.selectedParticle);
        assertSame(activity.particles.get(2), activity.rhythmPlayer.particle);
        // Five frames let the renderer build the effect's layers and emit particles before they
        // are inspected.
        frames(activity, 5);
        ParticleFilter layer = activity.rhythmPlayer.particleLayers.get(0);
        assertEquals("ParticleDivergenceCircle", layer.getClass().getSimpleName());
        // This reads the public field mSystem through get(), which finds public fields only.
        assertTrue(((ParticleSystem) get(layer, "mSystem")).currentParticleCount > 0);
        assertEquals("ParticleAnimationDrawer", activity.rhythmPlayer.layers.get(0).getClass().getSimpleName());
    }

    @Test
    public void aFilterModeReachesTheFlashFilter() throws Exception {
        Video_edit_Activity activity = open(true);
        activity.findViewById(R.id.rhythm_main_view).performClick();
        // The preview is tapped first to stop playback, then the filter button puts a FilterView
        // into the sub-tool panel.
        activity.findViewById(R.id.rhythm_btn_filter).performClick();
        FrameLayout panel = activity.findViewById(R.id.rhythm_sub_tool);
        assertTrue(panel.getChildAt(0) instanceof FilterView);
        activity.findViewById(R.id.filter_mode_3).performClick();
        assertEquals(3, activity.rhythmPlayer.outputMode);
        // The player takes the mode at once, but the music filter gets it only when a frame is
        // drawn.
        frames(activity, 1);
        assertEquals(3, activity.rhythmPlayer.musicFilter.mode);
    }

    @Test
    public void beatMusicPictureAndBack() throws Exception {
        Video_edit_Activity activity = open(true);
        activity.findViewById(R.id.rhythm_main_view).performClick();
        activity.findViewById(R.id.rhythm_btn_filter).performClick();
        // The beat button empties the sub-tool panel and shows the beats view instead.
        activity.findViewById(R.id.rhythm_btn_bit).performClick();
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.rhythm_sub_tool)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.beats_beats_view).getVisibility());

        activity.findViewById(R.id.rhythm_btn_music).performClick();
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMusicActivity.class.getName(), music.getComponent().getClassName());
        // 15 matches the 15 seconds between the trim points 3000 and 18000.
        assertEquals(15, music.getIntExtra("fix", 0));
        // The result uses request code 234. Its start and end are in seconds: 5 and 20 become 5000
        // and 20000 ms.
        shadowOf(activity).receiveResult(music, 234, new Intent().putExtra("STRING_PATH_SONG", song)
                .putExtra("start", 5).putExtra("end", 20));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.rhythmPlayer.player.mediaPlayer.getCurrentPosition() >= 5000);
        assertEquals(20000, activity.endTime);

        activity.findViewById(R.id.rhythm_btn_add).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("rhythm_user_result", false));
        // A picture picked for the user comes back in the "rhythm_user" extra and is stored as
        // userPath.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("rhythm_user", song + ".png"));
        assertEquals(song + ".png", activity.userPath);

        // Back opens a confirm dialog, and only its positive button finishes the editor.
        activity.findViewById(R.id.rhythm_back_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Class.getField finds only public fields, including inherited ones.
     */
    private static Object get(Object target, String field) throws Exception {
        return target.getClass().getField(field).get(target);
    }
}
