// Stand-in for a GL filter library type (not rebuilt): the effects library's GL filter base that BlendFilter extends (no GL work here).
package app.core;

import java.nio.FloatBuffer;

public class BaseFilter {
    public int mGLProgId = -1;
    public int mGLAttribPosition;
    public int mGLUniformTexture;
    public int mGLAttribTextureCoordinate;
    public int mMixLocation;
    public int mTransformLocation;
    public float[] mTransform = new float[16];
    public int mOutputWidth;
    public int mOutputHeight;
    public boolean mIsInitialized;
    public boolean isFlipVertical;
    public int textureCoord2Location;
    public int inputTexture2Location;
    public int textureCoord3Location;
    public int inputTexture3Location;
    public final String vertexShader;
    public final String fragmentShader;

    public BaseFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void onInit() {
    }

    public void onInitialized() {
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void onDrawArraysPre() {
    }

    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    public void onDestroy() {
    }

    public int getProgram() {
        return mGLProgId;
    }

    public void runPendingOnDrawTasks() {
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    }
}
