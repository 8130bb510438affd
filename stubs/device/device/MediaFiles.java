// Device stand-in (not part of the app): what a phone's media framework reads off a media file itself:
// its kind, MIME type and play length, for the media store rows and the media player of the device stand-in,
// and the audio track of an MP3 file for its media extractor.
package device;

import android.media.MediaFormat;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * Picks a file's kind and MIME type by its extension alone, never by its contents. Play length
 * comes from the bytes themselves: a RIFF file gives its data chunk size divided by the fmt byte
 * rate, "ftyp" at offset 4 gives the moov/mvhd duration over its timescale, and anything else is
 * walked as MP3 layer III frames after any ID3 tag, summing samples over rate per frame. An
 * unreadable or unparsable file gives 0. pcmBytes estimates decoded 16-bit size from the first
 * frame's bitrate, rate and channels, never below the input length. addMp3Track registers an MP3
 * with Robolectric's ShadowMediaExtractor, with a duration in microseconds and the bytes from the
 * first frame on, and silently skips files it can't read or find a frame in.
 */
final class MediaFiles {
    static final int NONE = 0, IMAGE = 1, AUDIO = 2, VIDEO = 3;

    private MediaFiles() {}

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static int kind(String name) {
        switch (extension(name)) {
            case "jpg": case "jpeg": case "png": case "gif": case "webp": case "bmp": return IMAGE;
            case "mp3": case "wav": case "m4a": case "aac": case "ogg": case "amr": case "flac": return AUDIO;
            case "mp4": case "3gp": case "mkv": case "webm": case "mov": return VIDEO;
            default: return NONE;
        }
    }

    static String mimeType(String name) {
        String ext = extension(name);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/x-wav";
            case "m4a": return "audio/mp4";
            case "3gp": return "video/3gpp";
            case "mov": return "video/quicktime";
            default:
                int k = kind(name);
                return k == IMAGE ? "image/" + ext : k == AUDIO ? "audio/" + ext : k == VIDEO ? "video/" + ext
                        : "application/octet-stream";
        }
    }

    /** Play length in milliseconds, read from the file's own headers; 0 when it can't be read. */
    static int durationMs(File file, long offset) {
        try (InputStream in = new FileInputStream(file)) {
            in.skip(offset);
            return durationMs(readAll(in));
        } catch (IOException e) {
            return 0;
        }
    }

    static int durationMs(InputStream in) {
        try (InputStream s = in) {
            return durationMs(readAll(s));
        } catch (IOException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int durationMs(byte[] b) {
        if (b.length < 12) return 0;
        if (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F') return wavMs(b);
        if (b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') return mp4Ms(b, 0, b.length);
        return mp3Ms(b);
    }

    private static int u16le(byte[] b, int i) { return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8; }
    private static long u32le(byte[] b, int i) { return u16le(b, i) | (long) u16le(b, i + 2) << 16; }
    private static long u32be(byte[] b, int i) {
        return (long) (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
    }

    private static int wavMs(byte[] b) {
        long byteRate = 0;
        for (int i = 12; i + 8 <= b.length; ) {
            String id = new String(b, i, 4);
            long size = u32le(b, i + 4);
            if (id.equals("fmt ") && i + 16 <= b.length) byteRate = u32le(b, i + 16);
            if (id.equals("data") && byteRate > 0) {
                long bytes = Math.min(size, b.length - i - 8);
                return (int) (bytes * 1000 / byteRate);
            }
            i += 8 + size + (size & 1);
        }
        return 0;
    }

    private static int mp4Ms(byte[] b, int from, int to) {
        for (int i = from; i + 8 <= to; ) {
            long size = u32be(b, i);
            String type = new String(b, i + 4, 4);
            if (size < 8) return 0;
            if (type.equals("moov")) return mp4Ms(b, i + 8, (int) Math.min(to, i + size));
            if (type.equals("mvhd")) {
                int v = b[i + 8];
                long scale = v == 1 ? u32be(b, i + 28) : u32be(b, i + 20);
                long duration = v == 1 ? u32be(b, i + 32) << 32 | u32be(b, i + 36) : u32be(b, i + 24);
                return scale == 0 ? 0 : (int) (duration * 1000 / scale);
            }
            i += size;
        }
        return 0;
    }

    private static final int[][] BITRATES = { // kbit/s: [MPEG-1 layer III, MPEG-2/2.5 layer III]
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    private static final int[][] RATES = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};

    /** Index of the first MPEG layer III frame header at or after i (after an ID3 tag at 0); -1 when none. */
    private static int frameAt(byte[] b, int i) {
        if (i == 0 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            i = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        for (; i + 4 <= b.length; i++) {
            if ((b[i] & 0xff) != 0xff || (b[i + 1] & 0xe0) != 0xe0) continue;
            int version = (b[i + 1] >> 3) & 3; // 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5
            int layer = (b[i + 1] >> 1) & 3;   // 1 = layer III
            int bitrateIndex = (b[i + 2] >> 4) & 0xf;
            if (version != 1 && layer == 1 && bitrateIndex != 0 && bitrateIndex != 15 && ((b[i + 2] >> 2) & 3) != 3) return i;
        }
        return -1;
    }

    private static int rate(byte[] b, int i) {
        int version = (b[i + 1] >> 3) & 3;
        return RATES[version == 3 ? 0 : version == 2 ? 1 : 2][(b[i + 2] >> 2) & 3];
    }

    private static int mp3Ms(byte[] b) {
        double seconds = 0;
        for (int i = frameAt(b, 0); i >= 0; ) {
            int version = (b[i + 1] >> 3) & 3;
            int padding = (b[i + 2] >> 1) & 1;
            int bitrate = BITRATES[version == 3 ? 0 : 1][(b[i + 2] >> 4) & 0xf] * 1000;
            int samples = version == 3 ? 1152 : 576;
            seconds += (double) samples / rate(b, i);
            i = frameAt(b, i + Math.max(samples / 8 * bitrate / rate(b, i) + padding, 1));
        }
        return (int) Math.round(seconds * 1000);
    }

    /** How many bytes of 16-bit PCM these MP3 bytes make, by the first frame header in them. */
    static int pcmBytes(byte[] b) {
        int i = b.length < 12 ? -1 : frameAt(b, 0);
        if (i < 0) return b.length;
        int version = (b[i + 1] >> 3) & 3;
        int bitrate = BITRATES[version == 3 ? 0 : 1][(b[i + 2] >> 4) & 0xf] * 1000;
        int channels = (b[i + 3] & 0xc0) == 0xc0 ? 1 : 2;
        return (int) Math.max(b.length, (long) b.length * 16 * rate(b, i) * channels / bitrate);
    }

    /**
     * Gives the device's media extractor the audio track of an MP3 file, as a phone's finds it: its format
     * (rate, channels, play length) and its frames, without the ID3 tag.
     */
    static void addMp3Track(File file) {
        byte[] b;
        try {
            b = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return;
        }
        int first = b.length < 12 ? -1 : frameAt(b, 0);
        if (first < 0) return;
        MediaFormat format = MediaFormat.createAudioFormat("audio/mpeg", rate(b, first), (b[first + 3] & 0xc0) == 0xc0 ? 1 : 2);
        format.setLong(MediaFormat.KEY_DURATION, mp3Ms(b) * 1000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, Arrays.copyOfRange(b, first, b.length));
    }
}
