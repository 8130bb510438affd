// Stand-in for an ExoPlayer internal type (not rebuilt): ExoPlayer's track format.
package app.core;

public class MediaFormatInfo {
    public static MediaFormatInfo createAudioFormat(String id, String mimeType, int channelCount, int sampleRate, DrmData drmData, String language) {
        return new MediaFormatInfo();
    }
}
