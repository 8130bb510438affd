/*
 * Reads sample rate, channel count and per-frame sample count from AC-3 and E-AC-3 header bytes.
 * getAc3SampleCount peeks into a ByteBuffer at absolute offsets without moving its position. The
 * parse methods consume bytes from a ByteReader in order and wrap the result in an audio
 * MediaFormatInfo.
 */
package app.core;

import java.nio.ByteBuffer;

public final class Ac3Util {

    public static final int[] NUM_BLOCKS = new int[]{1, 2, 3, 6};
    public static final int[] SAMPLE_RATES = new int[]{48000, 44100, 32000};
    public static final int[] CHANNEL_COUNTS = new int[]{2, 1, 2, 3, 3, 4, 4, 5};

    public static int getAc3SampleCount(ByteBuffer buffer) {
        int blocks;
        // If bits 7–6 of byte 4 are not 3, bits 5–4 index NUM_BLOCKS; e.g. byte 0x20 gives index
        // 2, so 3 blocks and 768 samples, while top bits 3 give 6 blocks and 1536.
        if ((buffer.get(buffer.position() + 4) & 192) >> 6 != 3) {
            blocks = NUM_BLOCKS[(buffer.get(buffer.position() + 4) & 48) >> 4];
        } else {
            blocks = 6;
        }

        return blocks * 256;
    }

    public static int getAudioSampleCount() {
        return 1536;
    }

    public static MediaFormatInfo parseAc3Format(ByteReader data, String trackId, String language, DrmData drmData) {
        // The top two bits pick the rate; a value of 3 indexes past SAMPLE_RATES and throws.
        int header = (data.readUnsignedByte() & 192) >> 6;
        int sampleRate = SAMPLE_RATES[header];
        header = data.readUnsignedByte();
        // Bits 5–3 pick the base count and bit 2 adds one; e.g. 0x3C gives index 7, so 5 channels,
        // plus 1 makes 6.
        int channelCount = CHANNEL_COUNTS[(header & 56) >> 3];
        if ((header & 4) != 0) {
            ++channelCount;
        }

        return MediaFormatInfo.createAudioFormat(trackId, "audio/ac3", channelCount, sampleRate, drmData, language);
    }

    public static MediaFormatInfo parseEac3Format(ByteReader data, String trackId, String language, DrmData drmData) {
        data.skipBytes(2);
        int header = (data.readUnsignedByte() & 192) >> 6;
        int sampleRate = SAMPLE_RATES[header];
        header = data.readUnsignedByte();
        // Same table as AC-3, but after two skipped bytes bits 3–1 pick the count and bit 0 adds
        // one.
        int channelCount = CHANNEL_COUNTS[(header & 14) >> 1];
        if ((header & 1) != 0) {
            ++channelCount;
        }

        return MediaFormatInfo.createAudioFormat(trackId, "audio/eac3", channelCount, sampleRate, drmData, language);
    }


}
