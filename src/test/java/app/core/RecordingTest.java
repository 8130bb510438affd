/*
 * Registers an encoder that copies its input through, plus an eight-byte MP3 track. It sets up an
 * on-screen wave view and a recorder playing the song from 1000 to 3000 ms, then drives
 * RecordStartTask and stop while counting listener calls. Work the encoder's thread posts back
 * runs only as the main looper is idled, which waitFor repeats until a condition holds. The tests
 * check the temp and output paths, which song bytes are kept and the renderer's release state.
 * They also check that a failed rename reports nothing saved, and that a missing output folder
 * still lets the song play.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;

import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.rhythm.core.MgMusicWave_SurfaceView;

import java.io.File;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The recording's rules: the file name, the stop with and without discard, and the rename into
 * Download/<app name>.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingTest {
    /**
     * Eight bytes that are both written into song.mp3 and registered as the extractor's track
     * data.
     */
    public static final byte[] SONG_SAMPLES = {1, 2, 3, 4, 5, 6, 7, 8};

    Application app;
    RhythmRecorder recorder;
    final List<String> saved = new ArrayList<>();
    /**
     * Counts onReset calls, so a test can wait for a reset after a given point.
     */
    int resets;

    /**
     * An AVC encoder on the device and an MP3 track in the song, as a phone has. The codecs pass
     * their bytes through, so the song decodes to 16-bit PCM at 1 Hz mono: two bytes a second.
     */
    public static void addCodecAndSong(String songPath) {
        // Registers an encoder that takes surface input for 540x960 AVC video, for code that
        // searches the codec list for one.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 540, 960)).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        // The codec copies each input buffer to its output unchanged, so the saved file holds the
        // song's bytes as they were.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        // 1 Hz and one channel: at 16 bits a sample, the eight bytes make four seconds of audio.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(songPath),
                MediaFormat.createAudioFormat("audio/mpeg", 1, 1), SONG_SAMPLES);
    }

    /**
     * Lets the encoder's thread finish and runs what it posted to the main thread.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, 10 ms apart (about five seconds). It stops early once done is true and
        // doesn't fail on timeout, leaving that to the caller's asserts.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File song = new File(app.getFilesDir(), "song.mp3");
        Files.write(song.toPath(), SONG_SAMPLES);
        addCodecAndSong(song.getPath());
        // The view is on screen, as in the editor: what the recorder posts to it runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MgMusicWave_SurfaceView view = new MgMusicWave_SurfaceView(activity);
        activity.setContentView(view);
        recorder = new RhythmRecorder(view, activity);
        File picture = new File(app.getFilesDir(), "picture.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(54, 96, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        recorder.backgroundImage = picture.getPath();
        recorder.musicPath = song.getPath();
        // The range spans two seconds: at two bytes a second, bytes 2 to 5 of the song.
        recorder.musicStartMs = 1000;
        recorder.musicEndMs = 3000;
        recorder.setListener(new RhythmRecorder.RecordListener() {
            public void onStarted() {}
            public void onFrame() {}
            public void onReset() { resets++; }
            public void onSaved(String path) { saved.add(path); }
            public void onProgress(float percent) {}
        });
    }

    @Test
    public void stopKeepsTheSongRangeAndRenamesIntoDownloadFolder() throws Exception {
        // The name is Video_ followed by the date as yyyyMMdd and the time as HHmmss, zero-padded,
        // taken from the given Date.
        assertEquals("Video_20260102_030405", RecordStartTask.newFileName(new GregorianCalendar(2026, 0, 2, 3, 4, 5).getTime()));
        // Run directly on the test thread rather than posted, so its effects can be checked right
        // away.
        new RecordStartTask(recorder).run();
        String temp = recorder.tempPath;
        assertTrue(recorder.fileName.matches("Video_\\d{8}_\\d{6}"));
        // Recording first goes into <name>.mp4.tmp in AppPaths.videoDirectory, and that file
        // already exists once start returns.
        assertEquals(new File(AppPaths.videoDirectory, recorder.fileName + ".mp4.tmp").getPath(), temp);
        assertTrue(new File(temp).exists());
        assertTrue(recorder.recordRenderer.pendingRelease && recorder.recordRenderer.initialized);
        // A frame drawn by the chain's record filter goes into the encoder's surface.
        FloatBuffer quad = FloatBuffer.wrap(new float[8]);
        // One draw through the chain's record filter makes the renderer's EGL surface for the
        // encoder.
        recorder.recordFilter.draw(1, quad, quad);
        assertNotNull(recorder.recordRenderer.eglSurface);
        recorder.stop(false);
        waitFor(() -> !saved.isEmpty());
        File out = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS
                + File.separator + app.getString(R.string.app_name) + File.separator + recorder.fileName + ".mp4");
        assertEquals(out.getPath(), saved.get(0));
        assertFalse(new File(temp).exists());
        // The output holds {3,4,5,6}: bytes 2 to 5, the 1000–3000 ms range at two bytes a second.
        assertArrayEquals(new byte[]{3, 4, 5, 6}, Files.readAllBytes(out.toPath()));
        // Once saved, the renderer no longer waits to release, and its muxer reference is cleared.
        assertFalse(recorder.recordRenderer.pendingRelease);
        assertNull(recorder.recordRenderer.muxer);
    }

    @Test
    public void aRenameThatFailsReportsNoSavedFile() throws Exception {
        new RecordStartTask(recorder).run();
        String temp = recorder.tempPath;
        // The output folder is gone by the time the recording ends.
        new File(recorder.outputDir).delete();
        int before = resets;
        // With the folder deleted the rename can't succeed: the listener gets onReset but never
        // onSaved, and the temp file stays where it was.
        recorder.stop(false);
        waitFor(() -> resets > before);
        assertTrue(resets > before);
        assertTrue(saved.isEmpty());
        assertTrue(new File(temp).exists());
    }

    @Test
    public void withoutItsOutputFolderTheRecorderStillPlays() throws Exception {
        // Download is a file, so the output folder inside it can't be made.
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        new File(recorder.outputDir).delete();
        downloads.delete();
        downloads.createNewFile();
        try {
            // Gives the player a 2000 ms duration for the song path so it can be prepared under
            // Robolectric.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.musicPath), new ShadowMediaPlayer.MediaInfo(2000, 0));
            RhythmRecorder another = new RhythmRecorder(recorder.waveView, recorder.context);
            // A fresh recorder with the same view, song and picture must still start its player
            // even though its output folder can't be made.
            another.start(null, recorder.musicPath, 0, 2000, recorder.backgroundImage, false);
            assertTrue(another.player.playing);
        } finally {
            // Removes the blocking file so later tests can make the Download folder again.
            downloads.delete();
        }
    }

    @Test
    public void stopWithDiscardDropsTheFile() throws Exception {
        new RecordStartTask(recorder).run();
        String temp = recorder.tempPath;
        // Taken before stop, so the test can check afterwards that this muxer was left not
        // started.
        MediaMuxerWrapper muxer = recorder.recordRenderer.muxer;
        // Discarding must delete the temp file, clear tempPath, report nothing saved and leave no
        // .mp4 in the output folder.
        recorder.stop(true);
        waitFor(() -> !new File(temp).exists());
        // One more idle runs whatever was posted after the temp file vanished, before the asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(temp).exists());
        assertNull(recorder.tempPath);
        assertTrue(saved.isEmpty());
        assertFalse(muxer.isStarted);
        assertFalse(new File(recorder.outputDir, recorder.fileName + ".mp4").exists());
    }
}
