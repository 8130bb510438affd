/*
 * Renders filtered frames into a video encoder's input surface through its own recordable EGL
 * context, and tears that context down when recording ends. On first use, drawFrame creates the
 * EGL core and window surface, sharing the context current on the calling thread. Each call then
 * makes them current, draws the filter chain, swaps buffers and notifies the encoder. release acts
 * only while pendingRelease is set: it stops the muxer in record mode, then frees the EGL objects.
 */
package app.core;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import java.nio.FloatBuffer;

import org.photoart.lib.filter.gpu.father.GPUImageFilter;

public class GlFilterRenderer implements RhythmView {
    public EglCore eglCore;
    public EglWindowSurface eglSurface;
    public MediaMuxerWrapper muxer;
    /**
     * release does nothing and returns true unless this is set, and it clears the flag on entry,
     * so a second call is a no-op.
     */
    public boolean pendingRelease = false;
    public GPUImageFilter filter = new GPUImageFilter();
    public boolean initialized = false;
    public Callback callback;
    public AudioEncoder audioEncoder;
    public MediaMode recordMode = MediaMode.MEDIA_RECORD;
    public VideoEncoder videoEncoder;
    /**
     * Only onPrepared has an effect: it sets initialized.
     */
    public final BaseEncoder.Listener stateListener = new BaseEncoder.Listener() {
        @Override
        public void onStarted(BaseEncoder baseEncoder) {
        }

        @Override
        public void onPrepared() {
            initialized = true;
        }
    };

    public interface Callback {
        void onRecordFinished();
    }

    public GlFilterRenderer(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns false only when muxer.stop reports failure; the muxer reference is then kept, while
     * the EGL objects are released regardless.
     */
    public boolean release(boolean isRetry) {
        if (pendingRelease) {
            pendingRelease = false;
            boolean released = true;
            MediaMuxerWrapper muxer = this.muxer;
            if (muxer != null && recordMode == MediaMode.MEDIA_RECORD) {
                released = muxer.stop(isRetry);
                if (released) {
                    this.muxer = null;
                }
            }
            if (eglCore != null) {
                // Unbinds the context from every surface before releasing it; a failure throws
                // before eglSurface is destroyed.
                if (!EGL14.eglMakeCurrent(eglCore.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
                    throw new RuntimeException("eglMakeCurrent failed");
                }
                eglCore.release();
                eglCore = null;
            }
            if (eglSurface != null) {
                EglWindowSurface windowSurface = this.eglSurface;
                // The output Surface is released only when the window surface owns it; drawFrame
                // creates it with releaseSurface false, so the encoder's input surface is left to
                // the encoder.
                EGL14.eglDestroySurface(windowSurface.eglCore.display, windowSurface.surface);
                windowSurface.surface = EGL14.EGL_NO_SURFACE;
                Surface outputSurface = windowSurface.outputSurface;
                if (outputSurface != null) {
                    if (windowSurface.releaseSurface) {
                        outputSurface.release();
                    }
                    windowSurface.outputSurface = null;
                }
                eglSurface = null;
            }
            return released;
        }
        return true;
    }

    public void drawFrame(FilterChain filterChain, int width, int height, int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (filterChain == null) {
            return;
        }
        if (eglSurface == null) {
            // Sharing the context current on the calling thread lets textureId from that context
            // be sampled here; videoEncoder must already be set.
            eglCore = new EglCore(EGL14.eglGetCurrentContext(), EglCore.FLAG_RECORDABLE);
            eglSurface = new EglWindowSurface(eglCore, videoEncoder.inputSurface, false);
        }
        EglWindowSurface eglSurface = this.eglSurface;
        EglCore eglCore = eglSurface.eglCore;
        EGLSurface surface = eglSurface.surface;
        // Only logged; makeCurrent is still attempted and throws if it fails.
        if (eglCore.display == EGL14.EGL_NO_DISPLAY) {
            Log.d("", "NOTE: makeCurrent w/o display");
        }
        if (EGL14.eglMakeCurrent(eglCore.display, surface, surface, eglCore.eglContext)) {
            GLES20.glViewport(0, 0, width, height);
            // The filter is initialized only after the recording context is current, so its GL
            // objects are created in that context.
            if (!filter.isInitialized()) {
                filter.init();
            }
            filterChain.draw(textureId, cubeBuffer, textureBuffer);
            EglWindowSurface eglSurface2 = this.eglSurface;
            if (eglSurface2 != null) {
                EglCore eglCore2 = eglSurface2.eglCore;
                EGLSurface surface2 = eglSurface2.surface;
                if (!EGL14.eglSwapBuffers(eglCore2.display, surface2)) {
                    Log.d("EglSurfaceBase", "WARNING: swapBuffers() failed");
                }
            }
            VideoEncoder encoder = videoEncoder;
            if (encoder != null) {
                // Called after the swap, so the encoder is told about a frame that has already
                // been submitted to its surface.
                encoder.frameAvailableSoon();
            }
        } else {
            throw new RuntimeException(StringUtils.newBuilder("eglMakeCurrent failed with error = ").append(EGL14.eglGetError()).toString());
        }
    }
}
