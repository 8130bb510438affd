// Stand-in for an ExoPlayer internal type (not rebuilt): ExoPlayer's Sonic (time stretcher); this stand-in passes no samples.
package app.core;

import java.nio.ShortBuffer;

public class Stretcher {
    public final int channels;
    public final int halfWindow;
    public float speed = 1.0f;
    public float pitch = 1.0f;
    public short[] samples;
    public int inputCount;
    public int outputCount;
    public int pendingCount;
    public int remainder;

    public Stretcher(int sampleRate, int channels) {
        this.channels = channels;
        this.halfWindow = Math.max(1, sampleRate / 65);
        this.samples = new short[0];
    }

    public void ensureCapacity(int frames) {
        if (samples.length < frames * channels) {
            samples = java.util.Arrays.copyOf(samples, frames * channels);
        }
    }

    public void trimOutput() {
    }

    /**
     * Leaves the input unread; ExoPlayer's Sonic reads all remaining samples and advances the
     * buffer.
     */
    public void queueInput(ShortBuffer input) {
    }

    public void getOutput(ShortBuffer output) {
    }
}
