/*
 * Owns the GL resources of a multi-pass filter pipeline. init sets up each filter.
 * onOutputSizeChanged frees old intermediates, resizes every filter, and makes one framebuffer and
 * texture per non-final pass. draw walks the passes, and destroy frees the intermediates and then
 * the filters. Every call needs the GL context current on the calling thread. Until
 * onOutputSizeChanged has run with two or more filters, draw renders only the first filter,
 * straight to the caller's framebuffer.
 */
package app.core;

import android.opengl.GLES20;

import org.photoart.lib.filter.gpu.father.GPUImageFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Runs its filters in order on one frame: each filter but the last draws into an offscreen texture
 * that the next one reads; the last draws into the bound surface.
 */
public class FilterChain {
    /**
     * The caller's list is held as given, so the pass order is the list order.
     */
    public final List<GPUImageFilter> filters;
    /**
     * frameBuffers[i] and frameBufferTextures[i] hold the output of filter i. Each array has
     * filters.size() - 1 entries and is null before sizing or after destroy.
     */
    public int[] frameBuffers;
    public int[] frameBufferTextures;
    /**
     * An offscreen texture holds its first row at the bottom, so passes that read one sample it
     * upside down to keep the picture upright.
     */
    public final FloatBuffer flippedTextureBuffer = ByteBuffer.allocateDirect(8 * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});

    public FilterChain(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    public void init() {
        for (GPUImageFilter filter : filters) {
            filter.init();
        }
    }

    /**
     * Only the first filter is checked, and an empty chain reports false.
     */
    public boolean isInitialized() {
        return !filters.isEmpty() && filters.get(0).isInitialized();
    }

    public void onOutputSizeChanged(int width, int height) {
        // Old intermediates are deleted first, so repeated resizes do not pile up GL objects.
        destroyFrameBuffers();
        for (GPUImageFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        // One filter gives count 0: no offscreen targets are made, and that filter draws directly
        // to the target.
        int count = filters.size() - 1;
        if (count <= 0) {
            return;
        }
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            // Null data allocates width x height RGBA storage without uploading pixels. The next
            // pass fills it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            // Clamping keeps samples at the texture borders from wrapping to the opposite edge.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            // Both bindings are reset to 0, so later GL calls do not write into this pass's
            // objects.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The framebuffer bound by the caller is captured here so the final pass can draw into it.
        int[] target = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int input = textureId;
        for (int i = 0; i < filters.size(); i++) {
            // With 3 filters: i=0 draws into fb0 from textureId, i=1 into fb1 from tex0, and i=2
            // into the caller's target from tex1. If frameBuffers is null, i=0 is already last.
            boolean last = i == filters.size() - 1 || frameBuffers == null;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? target[0] : frameBuffers[i]);
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Only the first pass uses the caller's texture coordinates. Later passes read
            // intermediates and take the flipped coordinates.
            filters.get(i).draw(input, cubeBuffer, i == 0 ? textureBuffer : flippedTextureBuffer);
            if (last) {
                break;
            }
            input = frameBufferTextures[i];
        }
    }

    public void destroy() {
        // Intermediates go first, and then each filter releases its own resources.
        destroyFrameBuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
    }

    /**
     * Nulling the arrays makes a second call a no-op and sends draw back to the single-pass path.
     */
    public void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }
}
