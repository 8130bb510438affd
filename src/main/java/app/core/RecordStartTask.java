package app.core;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Posted by the editor's save button: prepares the encoder and the muxer on a temp file in the
 * working folder, sets the recorder's file name, temp path and flags, and starts the recording
 * with the music from the beginning of its range.
 */
public class RecordStartTask implements Runnable {
    public static final int WIDTH = 540;
    public static final int HEIGHT = 960;
    public RhythmRecorder recorder;

    public RecordStartTask(RhythmRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * The saved file's name, from the time of the save: "Video_20260101_093000".
     */
    public static String newFileName(Date date) {
        return "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date);
    }

    @Override
    public void run() {
        GlFilterRenderer renderer = recorder.recordRenderer;
        try {
            File workDir = new File(AppPaths.videoDirectory);
            if (!workDir.exists()) {
                workDir.mkdirs();
            }
            recorder.fileName = newFileName(new Date());
            recorder.tempPath = new File(workDir, recorder.fileName + ".mp4.tmp").getAbsolutePath();

            MediaMuxerWrapper muxer = new MediaMuxerWrapper(recorder.tempPath);
            muxer.callback = recorder;
            renderer.recordMode = MediaMode.MEDIA_RECORD;
            renderer.initialized = false;
            renderer.videoEncoder = new VideoEncoder(muxer, renderer.stateListener, WIDTH, HEIGHT, MediaMode.MEDIA_RECORD);
            renderer.audioEncoder = new AudioEncoder(muxer, recorder.musicPath, recorder.musicStartMs, recorder.musicEndMs);
            renderer.muxer = muxer;
            muxer.prepare();
            muxer.startRecording();
            renderer.pendingRelease = true;
            recorder.rhythmRender.running = true;
            recorder.start(recorder.particle, recorder.musicPath, recorder.musicStartMs, recorder.musicEndMs, recorder.backgroundImage, true);
        } catch (Exception e) {
            Log.e("RecordStartTask", "record start failed", e);
        }
    }
}
