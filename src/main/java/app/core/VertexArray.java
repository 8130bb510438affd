package app.core;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Native float buffer over a particle array, read by GL as vertex attributes.
 */
public class VertexArray {
    public final FloatBuffer floatBuffer;

    public VertexArray(float[] vertexData) {
        floatBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexData);
    }

    /**
     * dataOffset counts floats and stride counts bytes.
     */
    public void setVertexAttribPointer(int dataOffset, int attributeLocation, int componentCount, int stride) {
        floatBuffer.position(dataOffset);
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, floatBuffer);
        GLES20.glEnableVertexAttribArray(attributeLocation);
        floatBuffer.position(0);
    }

    public void disableVertexAttribArray(int attributeLocation) {
        GLES20.glDisableVertexAttribArray(attributeLocation);
    }

    /**
     * Copies count floats of vertexData from start into the same place of the buffer.
     */
    public void updateBuffer(float[] vertexData, int start, int count) {
        floatBuffer.position(start);
        floatBuffer.put(vertexData, start, count);
        floatBuffer.position(0);
    }

    public float getValue(int index) {
        return floatBuffer.get(index);
    }

    public void setValue(float value, int index) {
        floatBuffer.put(index, value);
    }
}
