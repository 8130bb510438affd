package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Wraps the MediaMuxer that writes the recording: the video encoder's track and the song range
 * encoded to AAC by the audio encoder. The muxer starts once the video format is known and is
 * stopped when the video encoder is done; then the file is kept (the callback is told) or deleted.
 */
public class MediaMuxerWrapper {
    public final String outputPath;
    public MediaMuxer mediaMuxer;
    public BaseEncoder videoEncoder;
    public AudioEncoder audioEncoder;
    public GlFilterRenderer.Callback callback;
    public boolean isStarted;
    public boolean discard;
    public boolean recording;

    public MediaMuxerWrapper(String outputPath) throws IOException {
        this.outputPath = outputPath;
        this.mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public void addEncoder(BaseEncoder encoder) {
        this.videoEncoder = encoder;
    }

    public void prepare() throws IOException {
        if (videoEncoder != null) {
            videoEncoder.prepare();
        }
        if (audioEncoder != null) {
            audioEncoder.prepare();
        }
    }

    public void startRecording() {
        recording = true;
        if (videoEncoder != null) {
            videoEncoder.startRecording();
        }
    }

    public synchronized int addTrack(MediaFormat format) {
        if (isStarted) {
            throw new IllegalStateException("muxer already started");
        }
        return mediaMuxer.addTrack(format);
    }

    /**
     * Starts the muxer and writes the song range into it.
     */
    public synchronized boolean start() {
        if (!isStarted) {
            mediaMuxer.start();
            isStarted = true;
            if (audioEncoder != null) {
                audioEncoder.writeRange();
            }
        }
        return isStarted;
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (isStarted) {
            mediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }

    /**
     * Ends the recording. With discard the file is deleted once the encoder is done. Returns false
     * when it was not recording.
     */
    public boolean stop(boolean discard) {
        this.discard = discard;
        if (!recording) {
            return false;
        }
        recording = false;
        if (videoEncoder != null) {
            videoEncoder.stopRecording();
        } else {
            onEncoderStopped(null);
        }
        return true;
    }

    /**
     * Called by the encoder's thread after its codec is released.
     */
    public synchronized void onEncoderStopped(BaseEncoder encoder) {
        try {
            if (isStarted) {
                mediaMuxer.stop();
                isStarted = false;
            }
            mediaMuxer.release();
        } catch (Exception e) {
            Log.e("MediaMuxerWrapper", "stop:", e);
        }
        if (audioEncoder != null) {
            audioEncoder.release();
        }
        if (discard) {
            new File(outputPath).delete();
        } else if (callback != null) {
            callback.onRecordFinished();
        }
    }
}
