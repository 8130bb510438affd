package app.core;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts the chosen range of the song into the recording: prepare() decodes the song's first audio
 * track with the device's decoder, encodes the part from startMs to endMs to AAC (which MPEG-4
 * holds) and adds the AAC track to the muxer; writeRange() writes the AAC samples, timed from the
 * range start, once the muxer has started.
 */
public class AudioEncoder {
    public static final String AAC = "audio/mp4a-latm";
    public final MediaMuxerWrapper muxer;
    public final String musicPath;
    public final long startUs;
    public final long endUs;
    public MediaExtractor extractor;
    public int trackIndex = -1;
    public final ByteArrayOutputStream encoded = new ByteArrayOutputStream();
    public final List<MediaCodec.BufferInfo> samples = new ArrayList<>();

    public AudioEncoder(MediaMuxerWrapper muxer, String musicPath, int startMs, int endMs) {
        this.muxer = muxer;
        this.musicPath = musicPath;
        this.startUs = startMs * 1000L;
        this.endUs = endMs * 1000L;
        muxer.audioEncoder = this;
    }

    /**
     * Encodes the range of the song's first audio track and adds the AAC track to the muxer. A
     * song without one adds nothing.
     */
    public void prepare() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(musicPath);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                long firstUs = Math.max(0, extractor.getSampleTime());
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                format = decode(format, pcm);
                // 16-bit PCM: the range's bytes counted from the first decoded sample.
                int frame = 2 * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                int byteRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE) * frame;
                byte[] all = pcm.toByteArray();
                int from = (int) Math.min(all.length, Math.max(0, startUs - firstUs) * byteRate / 1000000 / frame * frame);
                int to = (int) Math.min(all.length, Math.max(0, endUs - firstUs) * byteRate / 1000000 / frame * frame);
                trackIndex = muxer.addTrack(encode(format, all, from, to, byteRate));
                break;
            }
        }
    }

    /**
     * Decodes the selected track from where the extractor stands to the first sample past endUs
     * into pcm. Returns the decoder's output format.
     */
    private MediaFormat decode(MediaFormat format, ByteArrayOutputStream pcm) throws IOException {
        MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        decoder.configure(format, null, null, 0);
        decoder.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        while (true) {
            int in = inputDone ? -1 : decoder.dequeueInputBuffer(10000);
            if (in >= 0) {
                int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                long time = extractor.getSampleTime();
                inputDone = size < 0 || time > endUs;
                decoder.queueInputBuffer(in, 0, inputDone ? 0 : size, time, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                extractor.advance();
            }
            int out = decoder.dequeueOutputBuffer(info, 10000);
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                format = decoder.getOutputFormat();
            } else if (out >= 0) {
                copy(decoder.getOutputBuffer(out), info, pcm);
                decoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        decoder.stop();
        decoder.release();
        return format;
    }

    /**
     * Encodes pcm from from to to into AAC samples, timed from from. Returns the encoder's output
     * format, which carries the codec config.
     */
    private MediaFormat encode(MediaFormat pcmFormat, byte[] pcm, int from, int to, int byteRate) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(AAC, pcmFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                pcmFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        MediaCodec encoder = MediaCodec.createEncoderByType(AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int offset = from;
        boolean inputDone = false;
        while (true) {
            int in = inputDone ? -1 : encoder.dequeueInputBuffer(10000);
            if (in >= 0) {
                ByteBuffer buffer = encoder.getInputBuffer(in);
                int size = Math.min(buffer.remaining(), to - offset);
                buffer.put(pcm, offset, size);
                inputDone = size == 0;
                encoder.queueInputBuffer(in, 0, size, (offset - from) * 1000000L / byteRate, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                offset += size;
            }
            int out = encoder.dequeueOutputBuffer(info, 10000);
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                format = encoder.getOutputFormat();
            } else if (out >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
                    sample.set(encoded.size(), info.size, info.presentationTimeUs, info.flags);
                    samples.add(sample);
                    copy(encoder.getOutputBuffer(out), info, encoded);
                }
                encoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        encoder.stop();
        encoder.release();
        return format;
    }

    private static void copy(ByteBuffer buffer, MediaCodec.BufferInfo info, ByteArrayOutputStream out) {
        byte[] bytes = new byte[info.size];
        buffer.get(bytes);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Runs once the muxer has started.
     */
    public void writeRange() {
        if (trackIndex < 0) {
            return;
        }
        ByteBuffer data = ByteBuffer.wrap(encoded.toByteArray());
        for (MediaCodec.BufferInfo sample : samples) {
            muxer.writeSampleData(trackIndex, data, sample);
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
