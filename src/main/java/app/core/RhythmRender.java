package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.pririrex.musicv.mbitslidesh.rhythm.core.MgMusicWave_SurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.Callable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The preview's GL renderer: the base picture is the input texture of the filter chain (flash
 * filter, particle filters, record filter), drawn on each requested frame.
 */
public class RhythmRender implements GLSurfaceView.Renderer {
    public static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public final MgMusicWave_SurfaceView view;
    public final FloatBuffer cubeBuffer;
    public final FloatBuffer textureBuffer;
    /**
     * Set by a new filter chain, cleared when the recorder stops; frames draw the chain only
     * while it is set.
     */
    public volatile boolean running;
    public FilterChain filterChain;
    public FilterChain oldChain;
    public Bitmap baseBitmap;
    public boolean bitmapChanged;
    public int textureId = -1;
    /**
     * Gives each frame's canvas layers (the preset's drawers), drawn over the base picture before
     * the filter chain, so the recording has them too; null shows the picture alone.
     */
    public volatile Callable<Bitmap> layerSource;
    public int width;
    public int height;

    public RhythmRender(MgMusicWave_SurfaceView view) {
        this.view = view;
        cubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        cubeBuffer.put(CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TEXTURE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(TEXTURE).position(0);
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * The bitmap is uploaded on the next frame, which redraw asks for at once. It is kept, so a new
     * surface can upload it again.
     */
    public synchronized void setBaseBitmap(Bitmap bitmap, boolean redraw) {
        baseBitmap = bitmap;
        bitmapChanged = true;
        if (redraw) {
            view.requestRender();
        }
    }

    /**
     * The new chain is set up and the previous one released on the next frame. The marquee flag
     * (restart) does not change the preview.
     */
    public synchronized void setFilterChain(FilterChain chain, boolean restart) {
        if (filterChain != null && filterChain != chain) {
            oldChain = filterChain;
        }
        filterChain = chain;
        running = true;
        view.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClearColor(0, 0, 0, 1);
        // The surface is new, so the picture and chain are set up again on it.
        bitmapChanged = baseBitmap != null;
        textureId = -1;
        if (filterChain != null && filterChain.isInitialized()) {
            filterChain.destroy();
        }
        view.start();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        synchronized (this) {
            if (filterChain != null && filterChain.isInitialized()) {
                filterChain.onOutputSizeChanged(width, height);
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        FilterChain chain;
        synchronized (this) {
            if (oldChain != null) {
                if (oldChain.isInitialized()) {
                    oldChain.destroy();
                }
                oldChain = null;
            }
            if (bitmapChanged && baseBitmap != null) {
                if (textureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                }
                textureId = ShaderLoader.loadTexture(baseBitmap, false);
                bitmapChanged = false;
            }
            Callable<Bitmap> source = layerSource;
            if (running && source != null && baseBitmap != null) {
                try {
                    Bitmap layers = source.call();
                    Bitmap frame = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    new Canvas(frame).drawBitmap(layers, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
                    layers.recycle();
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                    textureId = ShaderLoader.loadTexture(frame, true);
                } catch (Exception e) {
                    Log.e("RhythmRender", "layers", e);
                }
            }
            chain = filterChain;
        }
        if (!running || chain == null) {
            return;
        }
        if (!chain.isInitialized()) {
            chain.init();
            chain.onOutputSizeChanged(width, height);
        }
        chain.draw(textureId, cubeBuffer, textureBuffer);
    }
}
