package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Drains a MediaCodec into the muxer on its own thread. Each frameAvailableSoon() asks for one drain;
 * stopRecording() ends the stream, drains what is left, releases the codec and tells the muxer.
 */
public abstract class BaseEncoder implements Runnable {

    /**
     * Told when the codec is prepared and when capturing starts.
     */
    public interface EncoderListener {
        void onStarted(BaseEncoder baseEncoder);

        void onPrepared();
    }

    public interface Listener extends EncoderListener {
    }

    public final Object sync = new Object();
    public MediaMuxerWrapper muxer;
    public EncoderListener listener;
    public MediaMode mediaMode;
    public MediaCodec mediaCodec;
    public MediaCodec.BufferInfo bufferInfo;
    public int trackIndex = -1;
    public volatile boolean isEos;
    public boolean muxerStarted;
    public volatile boolean capturing;
    public volatile boolean requestStop;
    public int requestDrain;

    public BaseEncoder(MediaMuxerWrapper muxer, EncoderListener listener, MediaMode mediaMode) {
        this.muxer = muxer;
        this.listener = listener;
        this.mediaMode = mediaMode;
    }

    /**
     * Registers with the muxer and starts the drain thread, returning once the thread runs.
     */
    public void initialize() {
        muxer.addEncoder(this);
        bufferInfo = new MediaCodec.BufferInfo();
        synchronized (sync) {
            new Thread(this, getClass().getSimpleName()).start();
            try {
                sync.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public abstract void prepare() throws IOException;

    public abstract void signalEndOfStream();

    /**
     * A frame is on its way: one more drain. False while not capturing.
     */
    public boolean frameAvailableSoon() {
        synchronized (sync) {
            if (!capturing || requestStop) {
                return false;
            }
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    public void startRecording() {
        synchronized (sync) {
            capturing = true;
            requestStop = false;
            sync.notifyAll();
        }
        if (listener != null) {
            listener.onStarted(this);
        }
    }

    public void stopRecording() {
        synchronized (sync) {
            if (requestStop) {
                return;
            }
            requestStop = true;
            sync.notifyAll();
        }
    }

    @Override
    public void run() {
        synchronized (sync) {
            requestStop = false;
            requestDrain = 0;
            sync.notifyAll();
        }
        while (true) {
            boolean stop;
            boolean drainNow;
            synchronized (sync) {
                stop = requestStop;
                drainNow = requestDrain > 0;
                if (drainNow) {
                    requestDrain--;
                }
            }
            if (stop) {
                drain();
                signalEndOfStream();
                drain();
                release();
                break;
            }
            if (drainNow) {
                drain();
            } else {
                synchronized (sync) {
                    try {
                        if (!requestStop && requestDrain == 0) {
                            sync.wait();
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        synchronized (sync) {
            requestStop = true;
            capturing = false;
        }
    }

    /**
     * Moves the codec's output into the muxer. The first format change adds the track and starts
     * the muxer; until the muxer runs, output is dropped.
     */
    public void drain() {
        if (mediaCodec == null) {
            return;
        }
        int tries = 0;
        while (capturing) {
            int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Before the end of stream there is nothing more for now; after it, a few more
                // tries for the last buffers.
                if (!isEos || ++tries > 5) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat format = mediaCodec.getOutputFormat();
                trackIndex = muxer.addTrack(format);
                muxerStarted = muxer.start();
            } else if (index >= 0) {
                ByteBuffer encodedData = mediaCodec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config went to the muxer with the format.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && muxerStarted && encodedData != null) {
                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                }
                mediaCodec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Releases the codec and tells the muxer this encoder is done.
     */
    public void release() {
        capturing = false;
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
                Log.e("BaseEncoder", "release:", e);
            }
            mediaCodec = null;
        }
        muxer.onEncoderStopped(this);
    }
}
