// Stand-in for an ExoPlayer internal type (not rebuilt): AudioProcessor.UnhandledFormatException.
package app.core;

public class UnhandledAudioFormatException extends Exception {
    public UnhandledAudioFormatException(int sampleRateHz, int channelCount, int encoding) {
        super("Unhandled format: " + sampleRateHz + " Hz, " + channelCount + " channels in encoding " + encoding);
    }
}
