/*
 * A GPU image filter that draws a texture either in colour or as greyscale (0.3 R + 0.59 G + 0.11
 * B) and can zoom slightly into it over time. setMode and setAnimating only queue changes, which
 * runPendingOnDrawTasks applies at the start of the next draw on the GL thread. Each frame, draw
 * turns the time since startTimeMillis into a texture-coordinate inset of up to 0.03 and uses the
 * mode to set the isColor uniform. onInit must run before drawing, because it looks up the uniform
 * and allocates the coordinate buffer that draw fills.
 */
package app.core;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.photoart.lib.filter.gpu.father.GPUImageFilter;

public class FlashFilter extends GPUImageFilter {
    /**
     * Upper clamp for the inset mx and the last argument passed to Helpers.easeValue.
     */
    private static final float accelerate = 0.03f;
    /**
     * Texture coordinates for the four triangle-strip vertices, (0,1) (1,1) (0,0) (1,0), which
     * cover the whole texture.
     */
    public float[] baseCoords = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public int colorUniform;
    /**
     * 0 colour, 1 grey, 2 colour with zoom, 3 grey with zoom; any other value zooms and is
     * coloured only while the inset is above zero.
     */
    public int mode = 2;
    /**
     * Holds -1 until setAnimating(true) runs; draw measures elapsed milliseconds from it.
     */
    public long startTimeMillis = -1;
    /**
     * The field holds the 8 texture-coordinate floats and is rewritten on every frame; inside
     * draw, the parameter of the same name holds the positions instead.
     */
    public FloatBuffer vertexBuffer;

    /**
     * Passing false queues a task that changes nothing, so the current startTimeMillis stays.
     */
    public void setAnimating(final boolean animating) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (animating) {
                    FlashFilter.this.startTimeMillis = System.currentTimeMillis();
                }
            }
        });
    }

    public FlashFilter() {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " uniform mat4 transformMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                " void main()\n{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                "   precision highp float;\n" +
                "#else \n" +
                "   precision mediump float;\n" +
                "#endif \n" +
                "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float isColor;\n" +
                " void main()\n{\n" +
                "     if(isColor == 1.0){\n" +
                "       gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
                "     }else{\n" +
                "       vec4 c = texture2D(inputImageTexture,textureCoordinate);\n" +
                "       float rgb = c.r * 0.3 + c.g * 0.59 + c.b * 0.11;\n" +
                "       gl_FragColor = vec4(rgb,rgb,rgb,1.0);\n" +
                "     }\n}");
    }

    @Override
    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(this.mGLProgId);
        // Applies queued setMode and setAnimating changes before this frame reads mode and
        // startTimeMillis.
        runPendingOnDrawTasks();
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(error) + " " + FlashFilter.class.getName());
        }
        if (this.mIsInitialized) {
            // -1 means no texture is given, so nothing is bound to unit 0.
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(this.mGLUniformTexture, 0);
            }
            onDrawArraysPre();
            error = GLES20.glGetError();
            if (error != 0) {
                Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(error) + " " + FlashFilter.class.getName());
            }
            ((Buffer) vertexBuffer).position(0);
            GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
            ((Buffer) this.vertexBuffer).clear();
            // Texture coordinate shift for modes other than 0 and 1, eased over time.
            float mx = 0.0f;
            if (this.mode != 0 && this.mode != 1) {
                mx = System.currentTimeMillis() - this.startTimeMillis;
                // The eased result is clamped to the range 0 to 0.03, so the inset can never
                // exceed 3% per edge.
                mx = Helpers.easeValue(mx, 0.15f, 1000.0f, accelerate);
                if (mx < 0.0f) {
                    mx = 0.0f;
                }
                if (mx > accelerate) {
                    mx = accelerate;
                }
            }
            if (this.mode == 0 || this.mode == 2) {
                GLES20.glUniform1f(this.colorUniform, 1.0f);
            } else if (this.mode == 1 || this.mode == 3) {
                GLES20.glUniform1f(this.colorUniform, 0.0f);
            } else {
                float f;
                int i = this.colorUniform;
                // For modes other than 0 to 3, the image is coloured only while the zoom is under
                // way.
                if (mx > 0.0f) {
                    f = 1.0f;
                } else {
                    f = 0.0f;
                }
                GLES20.glUniform1f(i, f);
            }
            ((Buffer) this.vertexBuffer.put(new float[]{this.baseCoords[0] + mx, this.baseCoords[1] - mx, this.baseCoords[2] - mx, this.baseCoords[3] - mx, this.baseCoords[4] + mx, this.baseCoords[5] + mx, this.baseCoords[6] - mx, this.baseCoords[7] + mx})).position(0);
            GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
            error = GLES20.glGetError();
            if (error != 0) {
                Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(error) + " " + FlashFilter.class.getName());
            }
            // Four vertices as a triangle strip form two triangles covering the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Disabling the arrays and unbinding the texture leaves GL state clear for whatever
            // draws next.
            GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
            GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    public void onInit() {
        super.onInit();
        this.colorUniform = GLES20.glGetUniformLocation(this.mGLProgId, "isColor");
        // 8 floats × 4 bytes = 32 bytes of direct memory; GL needs native byte order to read it.
        this.vertexBuffer = ByteBuffer.allocateDirect(this.baseCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * The new mode takes effect only at the next draw, on the GL thread.
     */
    public void setMode(final int mode) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                FlashFilter.this.mode = mode;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
