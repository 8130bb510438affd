package app.core;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Puts the chosen range of the song into the recording: the song's audio track is added to the
 * muxer as it is, and its samples from startMs to endMs are copied with times counted from the
 * range start. The samples are not re-encoded, so this takes the formats MPEG-4 holds (AAC, AMR).
 */
public class AudioEncoder {
    public final EncoderConfig encoderConfig;
    public final String musicPath;
    public final long startUs;
    public final long endUs;
    public MediaExtractor extractor;
    public int trackIndex = -1;
    public int maxSampleSize = 1024 * 1024;

    public AudioEncoder(EncoderConfig encoderConfig, String musicPath, int startMs, int endMs) {
        this.encoderConfig = encoderConfig;
        this.musicPath = musicPath;
        this.startUs = startMs * 1000L;
        this.endUs = endMs * 1000L;
        encoderConfig.audioEncoder = this;
    }

    /**
     * Adds the song's first audio track to the muxer. A song without one adds nothing.
     */
    public void prepare() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(musicPath);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSampleSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                }
                try {
                    trackIndex = encoderConfig.addTrack(format);
                } catch (IllegalArgumentException e) {
                    // MPEG-4 takes AAC and AMR audio as is; a song in another format (MP3) can't
                    // be copied, and the video is saved without it.
                    Log.e("AudioEncoder", "song format not taken by the muxer: " + mime, e);
                }
                break;
            }
        }
    }

    /**
     * Runs once the muxer has started.
     */
    public void writeRange() {
        if (trackIndex < 0) {
            return;
        }
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        ByteBuffer buffer = ByteBuffer.allocate(maxSampleSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            long time = extractor.getSampleTime();
            if (size < 0 || time > endUs) {
                break;
            }
            if (time >= startUs) {
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                info.set(0, size, time - startUs, flags);
                buffer.position(0);
                buffer.limit(size);
                encoderConfig.writeSampleData(trackIndex, buffer, info);
            }
            if (!extractor.advance()) {
                break;
            }
        }
    }

    public void release() {
        if (extractor != null) {
            try {
                extractor.release();
            } catch (Exception e) {
                Log.e("AudioEncoder", "release:", e);
            }
            extractor = null;
        }
    }
}
