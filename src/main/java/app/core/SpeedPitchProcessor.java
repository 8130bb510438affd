/*
 * Changes the speed and pitch of 16-bit PCM through a Stretcher. configure records the rate and
 * channel count. flush builds a new Stretcher carrying the current speed and pitch, and must run
 * before queueInput, which dereferences it. queueInput feeds samples and gathers any ready output
 * into a reused direct buffer that getOutput hands out once. queueEndOfStream pads and drains, and
 * isEnded turns true once input has ended and no output frames remain. setSpeed and setPitch reach
 * the Stretcher only at the next flush.
 */
package app.core;

import android.media.AudioFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * @Description: 速度和音调调整处理器，输入位深度必须为 PCM_16BIT
 */
public final class SpeedPitchProcessor implements AudioProcessor {
    public Stretcher stretcher;

    public float speed = 1.0F;

    public float pitch = 1.0F;

    /**
     * -1 until configure, so the first configure always reports a change.
     */
    public int channelCount = -1;

    public int sampleRate = -1;

    public long inputBytes;

    public long outputBytes;

    public boolean inputEnded;

    public ByteBuffer buffer = AudioProcessor.EMPTY_BUFFER;

    public ShortBuffer shortBuffer = buffer.asShortBuffer();

    public ByteBuffer outputBuffer = AudioProcessor.EMPTY_BUFFER;

    public SpeedPitchProcessor() {

    }

    /**
     * The value passes through AudioUtil and is stored only here; flush copies it into the
     * Stretcher.
     */
    public final float setSpeed(float speed) {

        this.speed = AudioUtil.sanitizeFactor(speed);
        return this.speed;
    }


    public final float setPitch(float pitch) {
        this.pitch = AudioUtil.sanitizeFactor(pitch);

        return this.pitch;
    }

    @Override
    public final void queueEndOfStream() {
        Stretcher stretcher = this.stretcher;
        int inputCount = stretcher.inputCount;
        float speed = stretcher.speed;
        float pitch = stretcher.pitch;
        // Frames the pending input should yield after scaling by pitch/speed. Example: 1000 frames
        // at speed 2 and pitch 1 give 500, so expectedOutputCount is outputCount + (int)((500 +
        // remainder) / 1 + 0.5).
        float requiredOutputCount = inputCount / (speed / pitch);

        int remainder = stretcher.remainder;
        int expectedOutputCount = stretcher.outputCount + ((int) ((requiredOutputCount + ((float) remainder)) / pitch + 0.5f));
        // Appends halfWindow * 2 frames of zeros after the real input. With halfWindow 100 and 2
        // channels, the loop writes 400 zero samples starting at inputCount * channels.
        stretcher.ensureCapacity(inputCount + (stretcher.halfWindow * 2));
        int index = 0;
        while (true) {
            int padding = stretcher.halfWindow * 2;
            int channels = stretcher.channels;
            if (index >= padding * channels) {
                break;
            }
            stretcher.samples[(channels * inputCount) + index] = 0;
            index++;
        }
        stretcher.inputCount += stretcher.halfWindow * 2;
        stretcher.trimOutput();
        stretcher = this.stretcher;
        // Output made from the zero padding beyond the expected length is cut off.
        if (stretcher.outputCount > expectedOutputCount) {
            stretcher.outputCount = expectedOutputCount;
        }
        // Input counters are cleared because the padded input has been consumed.
        this.stretcher.inputCount = 0;
        this.stretcher.pendingCount = 0;
        this.stretcher.remainder = 0;
        inputEnded = true;
    }

    @Override
    public final ByteBuffer getOutput() {
        // Each output buffer is handed out once. Later calls get EMPTY_BUFFER until queueInput
        // produces more, and the caller must drain it before the next queueInput reuses the
        // storage.
        ByteBuffer output = outputBuffer;
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return output;
    }

    @Override
    public final void reset() {
        stretcher = null;
        buffer = AudioProcessor.EMPTY_BUFFER;
        shortBuffer = buffer.asShortBuffer();
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        // Going back to -1 makes the next configure report a change.
        channelCount = -1;
        sampleRate = -1;
        inputBytes = 0L;
        outputBytes = 0L;
        inputEnded = false;
    }

    @Override
    public final void flush() {
        // Needs configure first; otherwise the Stretcher is built with rate and channels of -1.
        stretcher = new Stretcher(sampleRate, channelCount);
        stretcher.speed = speed;
        stretcher.pitch = pitch;
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        inputBytes = 0L;
        outputBytes = 0L;
        inputEnded = false;
    }

    public final long getOutputBytes() {
        return outputBytes;
    }

    @Override
    public final boolean isEnded() {
        boolean isEnded = inputEnded;
        if (isEnded) {
            Stretcher current = stretcher;
            // A missing stretcher counts as drained.
            if ((current == null || current.outputCount == 0)) {
                isEnded = true;
            } else {
                isEnded = false;
            }
        } else {
            isEnded = false;
        }
        return isEnded;
    }

    @Override
    public final boolean isActive() {
        // Active when speed or pitch differs from 1 by at least 0.01. Example: 1.02 is active and
        // 1.005 is not.
        return Math.abs(speed - 1.0f) >= 0.01f || Math.abs(pitch - 1.0f) >= 0.01f;
    }

    @Override
    public final boolean configure(int sampleRateHz, int channels, int encoding) throws UnhandledAudioFormatException {
        // Only 16-bit PCM is accepted, as the class note says. Returns true only when
        // the rate or channel count changed.
        if (encoding == AudioFormat.ENCODING_PCM_16BIT) {
            if (sampleRate == sampleRateHz && channelCount == channels) {
                return false;
            }
            sampleRate = sampleRateHz;
            channelCount = channels;
            return true;
        }
        throw
                new UnhandledAudioFormatException(sampleRateHz, channels, encoding);
    }

    @Override
    public final int getOutputChannelCount() {
        return channelCount;
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {

        if (inputBuffer.hasRemaining()) {

            ShortBuffer shortBuffer = inputBuffer.asShortBuffer();

            // remaining counts bytes, and the short view covers the same data, e.g. 4096 bytes as
            // 2048 samples. The position then moves past all of them to mark the input as read.
            int remaining = inputBuffer.remaining();

            inputBytes += (long) remaining;


            stretcher.queueInput(shortBuffer);

            ((Buffer) inputBuffer).position(inputBuffer.position() + remaining);
        }

        // outputCount is in frames; times channels gives samples, and the shift doubles that into
        // bytes. Example: 512 stereo frames make 1024 samples and 2048 bytes.
        int sampleCount = stretcher.outputCount * channelCount;
        int outputSize = sampleCount << 1;

        if (outputSize > 0) {
            // A new native-order direct buffer is made only when the old one is too small;
            // otherwise both views are cleared and reused.
            if (buffer.capacity() < outputSize) {
                buffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                shortBuffer = buffer.asShortBuffer();
            } else {
                ((Buffer) buffer).clear();

                ((Buffer) shortBuffer).clear();
            }

            stretcher.getOutput(shortBuffer);
            outputBytes += (long) outputSize;
            ((Buffer) buffer).limit(outputSize);
            outputBuffer = buffer;
        }
    }

    @Override
    public final int getOutputEncoding() {
        return AudioFormat.ENCODING_PCM_16BIT;
    }

}
