/*
 * Encodes H.264 (video/avc) video fed through a Surface. The constructor stores the size and calls
 * the base initialize(). prepare() resets muxer state, scans the system codec list for the first
 * encoder of that type whose color formats include COLOR_FormatSurface, configures it with a
 * bitrate derived from the width, starts it and notifies the listener. Frames arrive through
 * inputSurface; signalEndOfStream ends the input, and release frees the surface before the base
 * releases the rest.
 */
package app.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

@TargetApi(18)
public class VideoEncoder extends BaseEncoder {

    public final int width;
    public final int height;
    public Surface inputSurface;
    /**
     * Color formats accepted during codec selection; only the surface format is listed because
     * frames reach the encoder through an input Surface rather than buffers.
     */
    public static int[] SURFACE_COLOR_FORMAT = new int[]{
            /**
             * Surface color format during encoding
             */
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
    };


    public VideoEncoder(MediaMuxerWrapper muxer, BaseEncoder.EncoderListener listener, int width, int height, MediaMode mediaMode) {
        super(muxer, listener,mediaMode);
        this.width = width;
        this.height = height;
        // Called after width and height are assigned, so both are already set when it runs.
        initialize();

    }

    @Override
    public boolean frameAvailableSoon() {
        return super.frameAvailableSoon();
    }

    @Override
    public void prepare() throws IOException {
        // Clears the track index, end-of-stream flag and muxer-started flag so that a repeated
        // prepare starts from a clean state.
        trackIndex = -1;
        this.isEos = false;
        muxerStarted = false;
        // Key-frame interval in seconds
        int I_FRAME_INTERVAL = 3;

        final String MIME_TYPE = "video/avc";

        MediaCodecInfo videoCodecInfo = null;
        Log.i("9999--", "selectVideoCodec---");
        // Get the encoder supported by the system
        int numCodecs = MediaCodecList.getCodecCount();
        // The break below leaves only the type loop; the null check in this condition then ends
        // the codec loop at the first match.
        for (int i = 0; i < numCodecs && videoCodecInfo == null; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();

            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(MIME_TYPE)) {
                    int result = 0;
                    MediaCodecInfo.CodecCapabilities capabilities;
                    try {
                        // Priority is raised only around the capabilities query and reset to
                        // NORM_PRIORITY in finally, even if the query throws; the thread's earlier
                        // priority is not kept.
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                        capabilities = codecInfo.getCapabilitiesForType(MIME_TYPE);
                    } finally {
                        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                    }
                    // The loop stops once result is non-zero, so result is the first codec color
                    // format that also appears in SURFACE_COLOR_FORMAT.
                    for (int k = 0; k < capabilities.colorFormats.length && result == 0; k++) {
                        int colorFormat = capabilities.colorFormats[k];

                        int len = 0;
                        if (SURFACE_COLOR_FORMAT != null) {
                            len = SURFACE_COLOR_FORMAT.length;
                        }

                        for (int i1 = 0; i1 < len; i1++) {
                            if (SURFACE_COLOR_FORMAT[i1] == colorFormat) {
                                result = colorFormat;
                                break;
                            }
                        }
                    }
                    // A codec with no matching format is logged and the search goes on with the
                    // next type or codec.
                    if (result == 0) {
                        Log.e("MediaVideoEncoder", "couldn't find a good color format for " + codecInfo.getName() + " / " + MIME_TYPE);
                    }
                    if (result > 0) {
                        videoCodecInfo = codecInfo;
                        break;
                    }
                }
            }
        }
        // Without a suitable encoder prepare returns quietly: mediaCodec and inputSurface are not
        // assigned and the listener is not told.
        if (videoCodecInfo == null) {
            Log.e("MediaVideoEncoder", "Unable to find an appropriate codec for " + MIME_TYPE);
            return;
        }

        Log.i("9999--", "selectVideoCodec-111--");
        int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;

        MediaFormat videoFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);

        // Set appropriate parameters
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        float factor = 1.0F;
        float bpp = 0.07f;

        // Bitrate is width × 1024 × 25 × 0.07 × multiplier, and height plays no part; e.g. width
        // 720 gives about 1,290,240, times 3 is about 3,870,720.
        float baseRate = (float) ((((width * 1024.0F)) * 25 * factor) * bpp);
        float multiplier;
        // From Lollipop (API 21) on the multiplier is 3; older releases get 4, a third more
        // bitrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            multiplier = 3F;
        } else {
            multiplier = 4.0f;
        }

        float finalBaseRate = baseRate * multiplier;
        int rate = (int) (finalBaseRate);
        // Rounds the rate up to a multiple of 64; e.g. 1000 has remainder 40 and becomes 1024.
        int remainder = rate % 64;
        if(remainder != 0){
            rate += 64 - remainder;
        }
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, rate);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

        // Create the encoder from the format, configure it and create its input Surface.
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mediaCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec allows createInputSurface only after configure and before start, which fixes
        // this order.
        inputSurface = mediaCodec.createInputSurface();

        mediaCodec.start();

        if (listener != null) {
            // Tells the listener the encoder is prepared.
            try {
                // A listener failure is logged so it does not abort an encoder that has already
                // started.
                listener.onPrepared();
            } catch (final Exception e) {
                Log.e("MediaVideoEncoder", "prepare:", e);
            }
        }
    }

    @Override
    public void release() {
        // The field is nulled so that a second release skips the surface.
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        super.release();
    }

    @Override
    public void signalEndOfStream() {
        // Surface input is ended with signalEndOfInputStream rather than a flagged buffer; isEos
        // is set even when no codec exists.
        if (mediaCodec != null)
            mediaCodec.signalEndOfInputStream();

        isEos = true;
    }
}
