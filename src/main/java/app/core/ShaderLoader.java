/*
 * Static helpers for the effect code's GL and resource setup. compileShader and buildProgram turn
 * vertex and fragment source into a linked program, loadTexture uploads a bitmap or a drawable
 * resource as a 2D texture, and dpToPx and open convert sizes and open files. The GL calls need a
 * current GLES 2.0 context on the calling thread. Compile and link failures are only logged, so
 * callers get a handle either way.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * GL program and texture loading, plus the dp and file helpers the effect code shares.
 */
public class ShaderLoader {
    private static final String TAG = "ShaderLoader";

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 11 dp at density 2.625 is
        // 28.875, plus 0.5 gives 29.375, which is cast to 29.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Null when the file cannot be opened.
     */
    public static InputStream open(String path) {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 means compilation failed; the info log explains why, and the handle is
        // still returned.
        if (status[0] == 0) {
            Log.w(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public static int buildProgram(String vertexShader, String fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    /**
     * Uploads the bitmap as a texture; recycle frees the bitmap afterwards.
     */
    public static int loadTexture(Bitmap bitmap, boolean recycle) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping on both axes, together with the non-mipmapped LINEAR filters, lets GLES 2.0
        // sample textures whose sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Unbinding afterwards means later texture calls on this unit cannot change this texture
        // by mistake.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (recycle) {
            bitmap.recycle();
        }
        return ids[0];
    }

    public static int loadTexture(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off, the resource is decoded at its stored pixel size and is not scaled to
        // the screen density.
        options.inScaled = false;
        return loadTexture(BitmapFactory.decodeResource(context.getResources(), resId, options), true);
    }
}
