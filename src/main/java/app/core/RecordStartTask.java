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
        GlFilterRenderer track = recorder.musicTrack;
        try {
            File workDir = new File(AppPaths.videoDirectory);
            if (!workDir.exists()) {
                workDir.mkdirs();
            }
            recorder.fileName = newFileName(new Date());
            recorder.tempPath = new File(workDir, recorder.fileName + ".mp4.tmp").getAbsolutePath();

            MediaMuxerWrapper muxer = new MediaMuxerWrapper(recorder.tempPath);
            muxer.callback = recorder;
            track.recordMode = MediaMode.MEDIA_RECORD;
            track.initialized = false;
            track.videoEncoder = new VideoEncoder(muxer, track.stateListener, WIDTH, HEIGHT, MediaMode.MEDIA_RECORD);
            // rhythmType and beatCount hold the music's start and end in ms.
            track.audioEncoder = new AudioEncoder(muxer, recorder.musicName, recorder.rhythmType, recorder.beatCount);
            track.muxer = muxer;
            muxer.prepare();
            muxer.startRecording();
            track.pendingRelease = true;
            recorder.rhythmRender.running = true;
            recorder.start(recorder.particle, recorder.musicName, recorder.rhythmType, recorder.beatCount, recorder.backgroundImage, true);
        } catch (Exception e) {
            Log.e("RecordStartTask", "record start failed", e);
        }
    }
}
