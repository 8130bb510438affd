/*
 * Robolectric tests of the editor's save job and of leaving while it runs. setUp opens the editor
 * with one picture and a song trimmed to 0–2000 ms, presses save, then plays the GL thread's part
 * by calling the renderer's surface and frame callbacks on the test thread. The first test lets
 * time pass until the job finishes. It checks the progress label, the player started with the file
 * in Download/<app name>, and that the temp file is gone. The other tests check how progress is
 * scaled, and that back during a save only shows a toast while a pause drops the unfinished file.
 */
package com.pririrex.musicv.mbitslidesh.rhythm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.AppStorage;
import app.core.RecordingTest;
import app.core.RhythmRender;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.mycreation.PlayVideo_actActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The save job from the editor's save button, and leaving while it saves.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {
    Application app;
    ActivityController<Video_edit_Activity> controller;
    Video_edit_Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The flag is static and VideoEditJobsTest sets it to true, so it is reset before each
        // launch here.
        MainActivity.multipleMode = false;
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/pic.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The 54x96 picture has the same 9:16 shape as the 540x960 surface set up below.
            Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), RecordingTest.SONG_SAMPLES);
        RecordingTest.addCodecAndSong(song.getPath());
        // The player reports the song as 20000 ms long, and the intent trims it to 0–2000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The default track is cached, as after its first download.
        Files.write(new File(new AppStorage(app).path, "edm.mp3").toPath(), new byte[]{0});
        Intent intent = new Intent(app, Video_edit_Activity.class)
                .putExtra("imagesList", new ArrayList<>(Arrays.asList(picture.getPath())))
                .putExtra("m_path", song.getPath()).putExtra("m_start", 0).putExtra("m_end", 2000);
        controller = Robolectric.buildActivity(Video_edit_Activity.class, intent).setup();
        activity = controller.get();
        activity.findViewById(R.id.save_view).performClick();
        // This gives the work posted by the save click 100 ms of main-looper time before the
        // surface exists.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The GL thread: the surface comes up and frames are drawn through the chain.
        RhythmRender render = activity.waveSurface.getRhythmRender();
        // These callbacks take null for GL10 and the config and run on the test thread; one frame
        // follows.
        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, 540, 960);
        render.onDrawFrame(null);
    }

    @Test
    public void saveShowsProgressThenOpensThePlayerWithTheRenamedFile() throws Exception {
        // Read before time passes, because the file under this path is expected to be gone once
        // the save ends.
        String temp = activity.rhythmPlayer.tempPath;
        assertTrue(new File(temp).exists());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // 47.50 is half of the 0–2000 ms range scaled to 95, so the label reaches it about 1000 ms
        // into the range.
        RecordingTest.waitFor(() -> ((TextView) activity.saveLoadingDialog.container.findViewById(R.id.save_progress_text))
                .getText().toString().startsWith("47.50"));
        // The extra 1100 ms carries the clock past the 2000 ms end, after which the activity
        // finishes.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        RecordingTest.waitFor(() -> activity.isFinishing());
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideo_actActivity.class.getName(), player.getComponent().getClassName());
        // The saved name is the player's fileName with ".mp4", under Download/ and a folder named
        // after the app.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/" + app.getString(R.string.app_name)
                + "/" + activity.rhythmPlayer.fileName + ".mp4");
        assertEquals(saved.getPath(), player.getStringExtra("video_path"));
        assertArrayEquals(Arrays.copyOf(RecordingTest.SONG_SAMPLES, 4), Files.readAllBytes(saved.toPath()));
        assertFalse(new File(temp).exists());
        assertFalse(activity.saveLoadingDialog.isAttached());
    }

    @Test
    public void progressIsTheRangeFractionScaledTo95AndTheLabelStopsAt95() {
        // The render timer is stopped so that only the onFrame call below updates the dialog.
        activity.rhythmPlayer.renderTimer.cancel();
        TextView label = activity.saveLoadingDialog.container.findViewById(R.id.save_progress_text);
        ProgressBar bar = activity.saveLoadingDialog.container.findViewById(R.id.save_progress_bar);
        activity.startTime = 3000;
        activity.endTime = 18000;
        shadowOf(activity.rhythmPlayer.player.mediaPlayer).setCurrentPosition(13000);
        // Worked case: (13000 − 3000) / (18000 − 3000) = 0.6667 of the range, times 95 gives
        // 63.33.
        activity.onFrame();
        ShadowLooper.idleMainLooper();
        assertEquals("63.33 %", label.getText().toString());
        // The bar keeps only the whole part, 63.
        assertEquals(63, bar.getProgress());
        // The bar is not capped and shows 99, while the label stops at 95.00.
        activity.saveLoadingDialog.updateProgress(99.4f);
        ShadowLooper.idleMainLooper();
        assertEquals("95.00 %", label.getText().toString());
        assertEquals(99, bar.getProgress());
    }

    @Test
    public void backWaitsAndLeavingDropsTheUnfinishedFile() throws Exception {
        String temp = activity.rhythmPlayer.tempPath;
        // Back during a save only shows the toast, and the activity stays open.
        activity.onBackPressed();
        assertEquals("Video Creation in Progress Please Wait", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A pause cancels the save. The temp file is deleted, tempPath is cleared, the dialog is
        // detached and no player is started.
        controller.pause();
        // The file is polled for, since it need not be deleted by the time pause returns.
        RecordingTest.waitFor(() -> !new File(temp).exists());
        assertFalse(new File(temp).exists());
        assertNull(activity.rhythmPlayer.tempPath);
        assertFalse(activity.saveLoadingDialog.isAttached());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
