package app.core;

import java.nio.FloatBuffer;

import org.photoart.lib.filter.gpu.father.GPUImageFilter;

/**
 * A pass-through filter in the chain that hands each frame it draws to its listener, which
 * records it.
 */
public class RecordFilter extends GPUImageFilter {
    public Listener listener;

    public interface Listener {
        void onDrawRecord(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer);
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.draw(textureId, cubeBuffer, textureBuffer);
        if (listener != null) {
            listener.onDrawRecord(textureId, cubeBuffer, textureBuffer);
        }
    }
}
